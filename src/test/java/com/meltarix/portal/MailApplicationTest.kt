/*
 * Checks under Robolectric that starting the app stores a Dagger component in ComponentProvider
 * and that its main bindings resolve.
 */
package com.meltarix.portal

import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.manager.AppMonConfigBlock
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MailApplicationTest {

    @Test
    fun startHandsTheComponentToComponentProvider() {
        // Robolectric creates the Application before the test, so MailApplication.onCreate has
        // already run.
        assertTrue(RuntimeEnvironment.getApplication() is MailApplication)
        val component = ComponentProvider.getApplicationComponent()
        assertNotNull(component.preferences)
        assertNotNull(component.payMailManager)
        assertNotNull(component.appMon)
        // The config-block set must hold an AppMonConfigBlock, so that contribution has to stay
        // bound.
        assertTrue(component.configBlocks.any { it is AppMonConfigBlock })
    }
}
