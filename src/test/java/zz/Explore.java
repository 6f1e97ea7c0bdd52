package zz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivia.sdk.common.user.UserInfo;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import account.UserSession;
import app.action.AppNavigator;
import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class Explore {
    @Rule
    public Backend backend = new Backend().shipped();

    @Test
    public void explore() throws Exception {
        UserSession.setUserInfo(new Gson().fromJson("{\"userid\":\"7\",\"token\":\"tk-7\",\"nickname\":\"Neo\"}", UserInfo.class));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String what = System.getProperty("nav", "msg");
        switch (what) {
            case "msg": AppNavigator.openMsg(); break;
            case "service": AppNavigator.openServiceCenter("test"); break;
            case "qalist": AppNavigator.openQAList("1001"); break;
            case "qadetail": AppNavigator.openQaDetail("1001", "501"); break;
            case "myqa": AppNavigator.openMyQa(""); break;
            case "submitqa": AppNavigator.openSubmitQA("1001", null); break;
            case "comment": AppNavigator.openCommentDetail("301"); break;
            case "submitcomment": AppNavigator.openSubmitComment(1, "1001", null, null); break;
            case "mycomments": AppNavigator.openMyComments(""); break;
            case "aas": AppNavigator.openActivityAndStrategy(1); break;
            case "favor": AppNavigator.openFavorStrategy(""); break;
            case "collect": AppNavigator.openCollectStrategy(); break;
            case "submitstrategy": AppNavigator.openSubmitStrategy("1001"); break;
            case "issuelist": AppNavigator.openServiceIssueList(1, "充值问题"); break;
            case "submitissue": AppNavigator.openSubmitIssue("1", "充值问题"); break;
            case "myissue": AppNavigator.openMyIssueList(); break;
            case "myreport": AppNavigator.openMyReport(); break;
            case "faq": AppNavigator.openServiceFaq(); break;
            case "gamecomments": AppNavigator.openGameDetailWithTab("1001", "星海征途", "test", 1); break;
            case "servicemsg": AppNavigator.openServiceMsg(); break;
        }
        Intent next = shadowOf(host).getNextStartedActivity();
        System.out.println("NEXT: " + next);
        Activity a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        long end = System.currentTimeMillis() + 3000;
        Backend.waitFor(() -> System.currentTimeMillis() > end);
        dump(a.getWindow().getDecorView(), "");
        System.out.println("RECORDS: " + backend.server.records());
        System.out.println("NEXT2: " + shadowOf(a).getNextStartedActivity());
    }

    static void dump(View v, String ind) {
        String id = v.getId() > 0 ? safeName(v) : "";
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        System.out.println("V " + ind + v.getClass().getSimpleName() + " " + id + (v.getVisibility() == View.VISIBLE ? "" : " [hidden]") + t);
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
        }
    }

    static String safeName(View v) {
        try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "#" + v.getId(); }
    }
}
