/*
 * Checks the four Moshi-generated model adapters. Each model is round-tripped, and the tests
 * assert the exact JSON text, error messages and adapter names. The toString assertions pin that
 * the adapter served is the generated one wrapped with nullSafe. A shared helper captures each
 * JsonDataException message so its full JSON path can be compared.
 */
package me.saket.dank

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import me.saket.dank.ui.compose.SimpleIdentifiable
import me.saket.dank.ui.compose.SimpleIdentifiableJsonAdapter
import me.saket.dank.ui.submission.SortingAndTimePeriod
import me.saket.dank.ui.submission.SortingAndTimePeriodJsonAdapter
import me.saket.dank.urlparser.Link
import me.saket.dank.urlparser.RedditGalleryImageLink
import me.saket.dank.urlparser.RedditGalleryImageLinkJsonAdapter
import me.saket.dank.urlparser.RedditGalleryLink
import me.saket.dank.urlparser.RedditGalleryLinkJsonAdapter
import me.saket.dank.utils.ImageWithMultipleVariants
import net.dean.jraw.models.SubredditSort
import net.dean.jraw.models.TimePeriod
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class JsonAdaptersTest {
  private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
  /**
   * Adapters obtained here come back wrapped with nullSafe, unlike the ones constructed directly
   * in the error-path tests.
   */
  private val identifiables = moshi.adapter(SimpleIdentifiable::class.java)
  private val sortings = moshi.adapter(SortingAndTimePeriod::class.java)
  private val images = moshi.adapter(RedditGalleryImageLink::class.java)
  private val galleries = moshi.adapter(RedditGalleryLink::class.java)

  /**
   * Leaves lowQualityUrl and previews null, so its encoded JSON carries only three fields.
   */
  private val gif = RedditGalleryImageLink("https://i.example.org/b.gif", null, null, Link.Type.GIF, "B")
  /**
   * Sets every optional field and two preview variants, so encoding exercises the nested variant
   * list.
   */
  private val image = RedditGalleryImageLink("https://i.example.org/a.jpg", "https://i.example.org/a_s.jpg",
      ImageWithMultipleVariants(listOf(ImageWithMultipleVariants.Variant("https://p.example.org/a1.jpg", 108, 81),
          ImageWithMultipleVariants.Variant("https://p.example.org/a2.jpg", 640, 480))), Link.Type.IMAGE, "A")

  /**
   * Asserts that read throws JsonDataException and returns its message; the !! fails the test if
   * the message is null.
   */
  private fun failure(read: () -> Any?): String = assertThrows<JsonDataException> { read() }.message!!

  @Test fun readsAndWritesSimpleIdentifiable() {
    val json = """{"fullName":"t1_abc","id":"abc"}"""
    assertEquals(SimpleIdentifiable(fullName = "t1_abc", id = "abc"), identifiables.fromJson(json))
    // Re-encoding must reproduce the input text exactly, which holds only because the input keys
    // are already in property order.
    assertEquals(json, identifiables.toJson(identifiables.fromJson(json)))
    assertEquals("GeneratedJsonAdapter(SimpleIdentifiable).nullSafe()", identifiables.toString())
  }

  @Test fun simpleIdentifiableErrorPaths() {
    // A present but null field fails at that field's path, while a missing one fails at the
    // enclosing path $.
    assertEquals("Non-null value 'fullName' was null at \$.fullName", failure {
      identifiables.fromJson("""{"fullName":null,"id":"abc"}""")
    })
    assertEquals("Required value 'id' missing at \$", failure { identifiables.fromJson("""{"fullName":"t1_abc"}""") })
    // Unknown keys, even nested objects and arrays holding nulls, are skipped.
    assertEquals(SimpleIdentifiable("t1_abc", "abc"),
        identifiables.fromJson("""{"x":{"y":[1,null]},"fullName":"t1_abc","id":"abc"}"""))
    // Constructing the adapter directly bypasses nullSafe, so toJson(null) throws instead of
    // writing null.
    assertThrows<NullPointerException> { SimpleIdentifiableJsonAdapter(moshi).toJson(null) }
  }

  @Test fun readsAndWritesSortingAndTimePeriod() {
    val json = """{"sortOrder":"TOP","timePeriod":"WEEK"}"""
    assertEquals(SortingAndTimePeriod(SubredditSort.TOP, TimePeriod.WEEK), sortings.fromJson(json))
    assertEquals(json, sortings.toJson(sortings.fromJson(json)))
    assertEquals("GeneratedJsonAdapter(SortingAndTimePeriod).nullSafe()", sortings.toString())
  }

  @Test fun sortingAndTimePeriodErrorPaths() {
    // Enum errors list every constant in declaration order and say "at path", unlike the plain
    // "at" of required-field messages.
    assertEquals("Expected one of [HOT, NEW, RISING, CONTROVERSIAL, TOP, BEST] but was SIDEWAYS at path \$.sortOrder",
        failure { sortings.fromJson("""{"sortOrder":"SIDEWAYS","timePeriod":"DAY"}""") })
    assertEquals("Non-null value 'timePeriod' was null at \$.timePeriod", failure {
      sortings.fromJson("""{"sortOrder":"HOT","timePeriod":null}""")
    })
    assertEquals("Required value 'sortOrder' missing at \$", failure { sortings.fromJson("""{"timePeriod":"ALL"}""") })
    assertThrows<NullPointerException> { SortingAndTimePeriodJsonAdapter(moshi).toJson(null) }
  }

  @Test fun readsAndWritesRedditGalleryImageLink() {
    val json = images.toJson(image)
    assertEquals("""{"highQualityUrl":"https://i.example.org/a.jpg","lowQualityUrl":"https://i.example.org/a_s.jpg",""" +
        """"previews":{"variants":[{"url":"https://p.example.org/a1.jpg","width":108,"height":81},""" +
        """{"url":"https://p.example.org/a2.jpg","width":640,"height":480}]},"mediaType":"IMAGE","title":"A"}""", json)
    assertEquals(image, images.fromJson(json))
    assertEquals("GeneratedJsonAdapter(RedditGalleryImageLink).nullSafe()", images.toString())
  }

  @Test fun redditGalleryImageLinkOptionalFieldsAndErrorPaths() {
    // Explicit nulls and the absent title all decode to null, since nullable fields are not
    // required.
    val bare = images.fromJson("""{"highQualityUrl":"h","lowQualityUrl":null,"previews":null,"mediaType":"GIF"}""")!!
    assertEquals(RedditGalleryImageLink("h", null, null, Link.Type.GIF, null), bare)
    // Encoding drops null fields entirely rather than writing null.
    assertEquals("""{"highQualityUrl":"h","mediaType":"GIF"}""", images.toJson(bare))
    assertEquals("Non-null value 'mediaType' was null at \$.mediaType", failure {
      images.fromJson("""{"highQualityUrl":"h","mediaType":null}""")
    })
    assertEquals("Required value 'highQualityUrl' missing at \$", failure { images.fromJson("""{"mediaType":"GIF"}""") })
    // An unknown enum name fails instead of decoding to a default.
    assertEquals("Expected one of [IMAGE, GIF] but was VIDEO at path \$.mediaType", failure {
      images.fromJson("""{"highQualityUrl":"h","mediaType":"VIDEO"}""")
    })
    assertThrows<NullPointerException> { RedditGalleryImageLinkJsonAdapter(moshi).toJson(null) }
  }

  @Test fun readsAndWritesRedditGalleryLink() {
    val gallery = RedditGalleryLink("https://www.example.org/gallery/xyz", listOf(image, gif))
    val json = galleries.toJson(gallery)
    // Embeds images.toJson(image) in the expected text, so a list element must match its
    // standalone encoding.
    assertEquals("""{"galleryUrl":"https://www.example.org/gallery/xyz","imageList":[${images.toJson(image)},""" +
        """{"highQualityUrl":"https://i.example.org/b.gif","mediaType":"GIF","title":"B"}]}""", json)
    assertEquals(gallery, galleries.fromJson(json))
    assertEquals("GeneratedJsonAdapter(RedditGalleryLink).nullSafe()", galleries.toString())
  }

  @Test fun redditGalleryLinkErrorPaths() {
    // An empty imageList decodes normally; only null is rejected, as the next assertion shows.
    assertEquals(RedditGalleryLink("g", emptyList()), galleries.fromJson("""{"galleryUrl":"g","imageList":[]}"""))
    assertEquals("Non-null value 'imageList' was null at \$.imageList", failure {
      galleries.fromJson("""{"galleryUrl":"g","imageList":null}""")
    })
    assertEquals("Required value 'galleryUrl' missing at \$", failure { galleries.fromJson("""{"imageList":[]}""") })
    // Errors inside list elements carry the index, here [1] for the second element, even though
    // the first element is valid.
    assertEquals("Non-null value 'mediaType' was null at \$.imageList[1].mediaType", failure {
      galleries.fromJson("""{"galleryUrl":"g","imageList":[{"highQualityUrl":"a","mediaType":"GIF"},{"highQualityUrl":"b","mediaType":null}]}""")
    })
    assertThrows<NullPointerException> { RedditGalleryLinkJsonAdapter(moshi).toJson(null) }
  }
}
