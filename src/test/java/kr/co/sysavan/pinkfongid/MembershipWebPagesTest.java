/*
 * Calls MembershipProxy.openServiceAgree1 without any activity and checks that the application
 * context started a VIEW intent for an https address; which page it opens is not asserted.
 */
package kr.co.sysavan.pinkfongid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import kr.co.sysavan.AppStartTestRunner;
import kr.co.sysavan.cocos2dx.common.MembershipProxy;
import kr.co.sysavan.sscore.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The membership's fixed web pages (terms, privacy, licences) open in the browser. */
@RunWith(AppStartTestRunner.class)
public class MembershipWebPagesTest {

    @Test
    public void serviceTermsOpenInTheBrowser() {
        MembershipProxy.openServiceAgree1();
        Intent page = shadowOf(AppContextHolder.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https", page.getData().getScheme());
    }
}
