/*
 * Runs ExchangeCodePresenter.exchangeCode against a Backend whose 603 answer is scripted in setUp,
 * and collects what comes back in FakeView. The script answers code 0 with two codes only when
 * giftcode is "GIFT-OK", and code 1 with a message for any other code. A user with id 7 and token
 * tk-7 is put in UserSession, so the request's common part must carry that token. Each test waits
 * until the view receives either codes or an error, then checks that the other one stayed null.
 */
package app.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brivivia.framework.base.BaseApplication;
import com.brivivia.sdk.common.user.UserInfo;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import account.UserSession;
import exchange.ExchangeCode;
import testutil.Backend;

/**
 * Redeeming a gift code goes through GiftCodeApi, RequestBuilder (secure), the HTTP client and the
 * backend stand-in, and comes back over the bus to the presenter's view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ExchangeCodePresenterTest {

    @Rule
    public Backend backend = new Backend();

    private final FakeView view = new FakeView();

    @Before
    public void setUp() throws Exception {
        // A case is answered when the request's params match its "when" fields, and "otherwise"
        // covers the rest; for example, giftcode "NOPE" matches no case and gets code 1 with
        // 兑换码无效.
        backend.answer(603, "{\"cases\":[{\"when\":{\"giftcode\":\"GIFT-OK\"},"
                + "\"answer\":{\"code\":0,\"msg\":\"兑换成功\",\"data\":{\"codes\":[{},{}]}}}],"
                + "\"otherwise\":{\"code\":1,\"msg\":\"兑换码无效\"}}");
        // Gson fills UserInfo from the userid and token keys only.
        UserSession.setUserInfo(new Gson().fromJson("{\"userid\":\"7\",\"token\":\"tk-7\"}", UserInfo.class));
    }

    @Test
    public void validCodeShowsItsCodes() {
        new ExchangeCodePresenter(view).exchangeCode("GIFT-OK");
        // The answer comes back over the bus after exchangeCode returns, so the view field is
        // polled.
        Backend.waitFor(() -> view.codes != null);

        // The two empty objects in "codes" become two entries.
        assertEquals(2, view.codes.size());
        assertNull(view.error);
        // get(0) is the test's only request; its params hold the code exactly as given.
        assertEquals("GIFT-OK", backend.server.records().get(0).getAsJsonObject("params").get("giftcode").getAsString());
        assertEquals("tk-7", backend.server.records().get(0).getAsJsonObject("common").get("token").getAsString());
    }

    @Test
    public void unknownCodeShowsTheServerMessage() {
        new ExchangeCodePresenter(view).exchangeCode("NOPE");
        Backend.waitFor(() -> view.error != null);

        assertEquals("兑换码无效", view.error);
        // The server message reaches the view and is also shown as a toast.
        assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast());
        assertNull(view.codes);
    }

    /**
     * Each callback stores its argument; a field left null means that callback never ran.
     */
    static class FakeView implements ExchangeCodePresenter.ExchangeCodeView {
        List<ExchangeCode> codes;
        String error;
        boolean loading;

        @Override
        public void showExchangeCodes(List<ExchangeCode> exchangeCodes) {
            codes = exchangeCodes;
        }

        @Override
        public void showExchangeError(String msg) {
            error = msg;
        }

        @Override
        public void showLoading() {
            loading = true;
        }
    }
}
