/*
 * Checks AepsConfiguration.Builder in two ways. A builder given the main setters yields getters
 * that return those values, with the menu list and the pinning object passed through as the same
 * instances. build refuses a builder lacking appFlow or twofacharge by throwing a plain Exception
 * whose message names the missing call.
 */
package com.lordafen.aepssdk.util.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lordafen.aepssdk.data.MenuAction;
import com.lordafen.aepssdk.data.Provider;
import com.lordafen.aepssdk.data.RetailerDetail;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;

public class AepsConfigurationTest {

    /**
     * Only the sixth and twelfth flags are true; the sixth is read back through
     * getEnableekoaepsekycotp.
     */
    private static final AppFlow FLOW = new AppFlow(false, false, false, false, false, true,
            false, false, false, false, false, true);

    @Test
    public void builderCarriesWhatWasSetAndBuildNeedsAppFlowAndCharge() {
        ArrayList<MenuAction> menus = new ArrayList<>(Collections.singletonList(MenuAction.CASH_WITHDRAWAL));
        SslPinningConfiguration pinning = new SslPinningConfiguration(false, "127.0.0.1", Collections.singletonList("key"));
        AepsConfiguration configuration = new AepsConfiguration.Builder()
                .provider(Provider.EKO).mainMenu(menus).enableDaily2fa(true).sslPinning(pinning)
                .twofacharge("1.5").lat("12.9").lng("77.6").appFlow(FLOW)
                .retailerDetail(new RetailerDetail("token", "123412341234")).build();

        assertEquals(Provider.EKO, configuration.getProvider());
        assertSame(menus, configuration.getMenus());
        assertTrue(configuration.getEnableDaily2fa());
        // enableTxn2fa was never set yet reads as Boolean.FALSE, while the unset doRootCheck reads
        // as null, so the two defaults differ.
        assertEquals(Boolean.FALSE, configuration.getEnableTxn2fa());
        assertNull(configuration.getDoRootCheck());
        assertSame(pinning, configuration.getSslPinningConfiguration());
        assertEquals("1.5", configuration.getTwofacharge());
        assertEquals("77.6", configuration.getLng());
        assertTrue(configuration.getAppFlow().getEnableekoaepsekycotp());
        assertEquals("123412341234", configuration.getRetailerDetail().getAadharNumber());

        assertBuildFails(new AepsConfiguration.Builder().twofacharge("1"), "Please call appFlow() function");
        // An empty builder reports appFlow rather than twofacharge, so build checks appFlow first.
        assertBuildFails(new AepsConfiguration.Builder(), "Please call appFlow() function");
        assertBuildFails(new AepsConfiguration.Builder().appFlow(FLOW), "Please call twofacharge() function");
    }

    private static void assertBuildFails(AepsConfiguration.Builder builder, String message) {
        try {
            builder.build();
            fail("build() should have failed");
        } catch (Exception e) {
            // The class must be exactly Exception, not a subclass. The AssertionError thrown by
            // fail is not an Exception, so it escapes this catch and fails the test.
            assertEquals(Exception.class, e.getClass());
            assertEquals(message, e.getMessage());
        }
    }
}
