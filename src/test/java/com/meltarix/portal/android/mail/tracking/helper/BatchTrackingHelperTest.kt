/*
 * Runs BatchTrackingHelper under Robolectric on real shared preferences. Events accumulate in a
 * URL that TrackingBatchDao keeps, so a new helper resumes it, and reading currentBatchedUrl hands
 * the batch out and clears it. Further tests cover profile blocking in the base URL, flushing
 * before a batch grows too long, and flushing while another thread adds events.
 */
package com.meltarix.portal.android.mail.tracking.helper

import android.net.Uri
import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.mail.tracking.helper.BatchTrackingHelper.TrackingEvent
import com.meltarix.portal.tracking.MailTrackingModuleAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BatchTrackingHelperTest {

    private val context = RuntimeEnvironment.getApplication()
    private val preferences = Preferences(context)

    private fun newHelper() = BatchTrackingHelper(
        "http://localhost/batch", "agof-1", TrackingBatchDao(context),
        MailTrackingModuleAdapter(preferences), FirebaseWrapper(context), AndroidOsInfoWrapper()
    )

    @Test
    fun batchesEventsKeepsThemInTheDaoAndFlushesThem() {
        Account(1, "uuid-1", "Anna", "hid-1", euebrand = "webde", countryCodeIso = "de",
            testgroupString = "tg1", isUsingPush = true).save(preferences)
        val helper = newHelper()
        // Null means the event was batched and nothing was flushed.
        assertNull(helper.addEvent(TrackingEvent("inbox", "a b")))

        val resumed = newHelper()
        // Equal base times show that the second helper took over the stored batch instead of
        // opening a new one.
        assertEquals(helper.baseTime, resumed.baseTime)
        val url = resumed.currentBatchedUrl
        // Shape: base URL starting ?t=<number>&, then the event as ?n=inbox&p=<number>&a+b with
        // the space encoded as +, then a closing ?t=<number>.
        assertTrue(url, Regex("http://localhost/batch\\?t=\\d+&.*\\?n=inbox&p=\\d+&a\\+b\\?t=\\d+").matches(url))
        val base = Uri.parse(url.substringBefore("?n="))
        assertEquals("webde", base.getQueryParameter("brand"))
        assertEquals(AndroidOsInfoWrapper().deviceString, base.getQueryParameter("device"))
        assertEquals("6.18.3-61803", base.getQueryParameter("version"))
        // os comes from Build.VERSION.SDK_INT, so it follows the SDK Robolectric runs this test
        // on.
        assertEquals("35", base.getQueryParameter("os"))
        assertEquals("1", base.getQueryParameter("pushset"))
        assertEquals("hid-1", base.getQueryParameter("hid"))
        assertEquals("agof-1", base.getQueryParameter("agofId"))
        assertEquals(FirebaseWrapper(context).instanceId, base.getQueryParameter("iid"))
        assertEquals("0", base.getQueryParameter("profileblocked"))
        assertEquals("de", base.getQueryParameter("country"))
        assertEquals("tg1", base.getQueryParameter("testgroup"))

        // The fresh batch holds no event yet.
        assertNull(resumed.currentBatchedUrl)
        // Reading currentBatchedUrl also cleared the stored batch, so a newer helper finds none.
        assertNull(newHelper().currentBatchedUrl)
    }

    @Test
    fun blocksTheProfileWithoutAccountOrWhenTheAccountOptedOut() {
        val noAccount = Uri.parse(newHelper().generateBatchBaseUrlStringBuilder().toString())
        assertEquals("1", noAccount.getQueryParameter("profileblocked"))
        // Blocked profile: hid and iid are sent empty, and pushset falls back to 0.
        assertEquals(listOf("", "", "0"), listOf("hid", "iid", "pushset").map { noAccount.getQueryParameter(it) })
        // Without an account, testgroup and country are left out rather than sent empty.
        assertFalse(noAccount.queryParameterNames.contains("testgroup") || noAccount.queryParameterNames.contains("country"))

        Account(2, "uuid-2", "Ben", "hid-2", countryCodeIso = "at", testgroupString = "tg2",
            isTrackingOptedOut = true).save(preferences)
        val optedOut = Uri.parse(newHelper().generateBatchBaseUrlStringBuilder().toString())
        assertEquals("1", optedOut.getQueryParameter("profileblocked"))
        // Opting out blanks hid and iid but keeps the account's country; testgroup stays out.
        assertEquals(listOf("", "", "at"), listOf("hid", "iid", "country").map { optedOut.getQueryParameter(it) })
        assertFalse(optedOut.queryParameterNames.contains("testgroup"))
    }

    @Test
    fun flushesTheBatchWhenAnEventWouldPassTheLimit() {
        val helper = newHelper()
        val labels = "x".repeat(200)
        var flushed: String? = null
        var events = 0
        while (flushed == null) {
            flushed = helper.addEvent(TrackingEvent("e$events", labels))
            events++
        }
        assertTrue(flushed.length <= 1000)
        // events also counts the flushing call, so that call's event is e(events - 1) and the
        // flushed batch ends with the one before it, e(events - 2).
        assertTrue(flushed, Regex(".*\\?n=e${events - 2}&p=\\d+&x{200}\\?t=\\d+").matches(flushed))
        assertFalse(flushed.contains("?n=e${events - 1}&"))
        val next = helper.currentBatchedUrl
        // The triggering event opens the new batch as its only event.
        assertTrue(next, next.contains("?n=e${events - 1}&") && next.indexOf("?n=") == next.lastIndexOf("?n="))
    }

    @Test
    fun flushingWhileEventsAreAddedLosesNone() {
        val helper = newHelper()
        val urls = java.util.Collections.synchronizedList(mutableListOf<String>())
        val adder = Thread { repeat(500) { i -> helper.addEvent(TrackingEvent("e$i", ""))?.let(urls::add) } }
        adder.start()
        // Each poll takes the batch while addEvent may be appending to it on the other thread.
        while (adder.isAlive) helper.currentBatchedUrl?.let(urls::add)
        helper.currentBatchedUrl?.let(urls::add)
        val names = urls.flatMap { Regex("\\?n=(e\\d+)&").findAll(it).map { m -> m.groupValues[1] }.toList() }
        // Each name appears once and in order: no event is dropped, repeated or reordered across
        // flushes.
        assertEquals((0 until 500).map { "e$it" }, names)
    }
}
