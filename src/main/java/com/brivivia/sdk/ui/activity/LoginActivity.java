/*
 * Hosts the four login pages as fragments in one container, each tagged with its page number, and
 * switches between them with PageSwitcher so only one is visible. The presenter reports progress
 * through LoginView. showLoading shows the loading page. showLoginError either returns to the last
 * input page with a toast or shows the failed page with the message. refreshUi closes the activity
 * once UserSession reports a login. inputPage remembers the last phone or account page so that a
 * cancel or a non-retry error returns there.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivivia.android.R;
import com.brivivia.android.ui.activity.RegisterActivity;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.ui.fragment.LoginByAccountFragment;
import com.brivivia.sdk.ui.fragment.LoginByPhoneFragment;
import com.brivivia.sdk.ui.fragment.LoginFailedFragment;
import com.brivivia.sdk.ui.fragment.LoginLoadingFragment;

import java.util.List;

import account.UserSession;
import app.presenter.LoginPagePresenter;
import app.presenter.LoginPresenter2;

/**
 * 登录页：短信验证码登录（页 16）、账号密码登录（页 21），登录中（页 1）和登录失败（页 2）；
 * 一次只显示一页。登录成功后关闭。
 */
public class LoginActivity extends BaseTitleActivity<LoginPagePresenter>
        implements LoginPresenter2.LoginView, LoginPagePresenter.Cancellable {

    public static final int PAGE_LOADING = 1;
    public static final int PAGE_FAILED = 2;
    public static final int PAGE_PHONE = 16;
    public static final int PAGE_ACCOUNT = 21;

    public final PageSwitcher pageSwitcher = new PageSwitcher();
    /**
     * 登录前所在的输入页，取消或失败后回到这一页
     */
    public int inputPage;

    /**
     * 按页号显示登录页的各个 Fragment，同一页只建一次
     */
    public class PageSwitcher {
        /**
         * Updated only by showPage; hidePage leaves it unchanged.
         */
        public int currentPage;

        public Fragment getPage(int page) {
            // The page number is also the fragment tag, for example page 16 is stored under "16".
            // This must match the tag used when showPage adds the fragment.
            return getSupportFragmentManager().findFragmentByTag(String.valueOf(page));
        }

        public void showPage(int page) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // Hides every other known page that is visible and shows or adds the requested page in
            // the same transaction, so at most one of the four is visible after the commit.
            for (int other : new int[]{PAGE_LOADING, PAGE_FAILED, PAGE_PHONE, PAGE_ACCOUNT}) {
                Fragment fragment = getPage(other);
                if (other != page && fragment != null && !fragment.isHidden()) {
                    transaction.hide(fragment);
                }
            }
            Fragment fragment = getPage(page);
            if (fragment == null) {
                transaction.add(R.id.layout_login_container, createPage(page), String.valueOf(page));
            } else {
                transaction.show(fragment);
            }
            // commitAllowingStateLoss does not throw if state has already been saved.
            // executePendingTransactions applies the change now, so a getPage call right after
            // showPage finds a newly added fragment, as showLoading and showLoginError expect.
            transaction.commitAllowingStateLoss();
            fm.executePendingTransactions();
            currentPage = page;
            // Only the two input pages are remembered; showing the loading or failed page leaves
            // inputPage as it was.
            if (page == PAGE_PHONE || page == PAGE_ACCOUNT) {
                inputPage = page;
            }
        }

        public void hidePage(int page) {
            Fragment fragment = getPage(page);
            if (fragment != null) {
                // The commit is asynchronous and not executed here, unlike showPage.
                getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_login;
    }

    @Override
    public LoginPagePresenter createPresenter() {
        return new LoginPagePresenter(this);
    }

    /**
     * 打开时显示的页，子类可改
     */
    public int getFirstPage() {
        return PAGE_PHONE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("登录");
        // Already logged in: the activity closes before any page is created.
        if (UserSession.isLogin()) {
            finish();
            return;
        }
        showPage(getFirstPage());
    }

    public PageSwitcher getPageSwitcher() {
        return pageSwitcher;
    }

    public void showPage(int page) {
        pageSwitcher.showPage(page);
    }

    /**
     * 打开账号注册页，注册成功即登录
     */
    public void showRegisterPage(String phone) {
        // The phone argument is not passed on to the register page.
        startActivity(new Intent(this, RegisterActivity.class));
    }

    @Override
    public void showLoading() {
        showPage(PAGE_LOADING);
        Fragment fragment = pageSwitcher.getPage(PAGE_LOADING);
        if (fragment instanceof LoginLoadingFragment) {
            ((LoginLoadingFragment) fragment).setTitle("正在登录...");
        }
    }

    @Override
    public void showLoginError(String errorMsg, boolean needRetry) {
        // Errors arriving after the presenter marks the login cancelled are dropped, so they do
        // not replace the page onLoginCancelled showed.
        if (presenter.cancelled) {
            return;
        }
        if (!needRetry) {
            // For example, a failed login started from page 21 returns to 21. If inputPage is
            // still 0, it goes to getFirstPage(), which is 16 here.
            showPage(inputPage == 0 ? getFirstPage() : inputPage);
            showToast(errorMsg);
            return;
        }
        showPage(PAGE_FAILED);
        Fragment fragment = pageSwitcher.getPage(PAGE_FAILED);
        // The message is set only if the failed fragment's view already exists.
        if (fragment instanceof LoginFailedFragment && fragment.getView() != null) {
            ((LoginFailedFragment) fragment).setTitleText(errorMsg);
        }
    }

    @Override
    public void onLoginCancelled() {
        showPage(inputPage == 0 ? getFirstPage() : inputPage);
    }

    @Override
    public void refreshUi() {
        if (UserSession.isLogin()) {
            finish();
        }
    }

    @Override
    public void showUserList(List<UserInfo> users) {
        // The list goes only to the phone page, filtered through
        // LoginPagePresenter.filterPhoneAccounts. If that page has no fragment or no view yet, the
        // list is dropped.
        Fragment phonePage = pageSwitcher.getPage(PAGE_PHONE);
        if (phonePage instanceof LoginByPhoneFragment && phonePage.getView() != null) {
            ((LoginByPhoneFragment) phonePage).setAccountList(LoginPagePresenter.filterPhoneAccounts(users));
        }
    }

    public Fragment createPage(int page) {
        switch (page) {
            case PAGE_LOADING:
                return LoginLoadingFragment.newInstance();
            case PAGE_FAILED:
                return LoginFailedFragment.newInstance();
            case PAGE_ACCOUNT:
                // Receives the intent's "username" extra, or null when it is absent.
                return LoginByAccountFragment.newInstance(getIntent().getStringExtra("username"));
            case PAGE_PHONE:
            // An unknown page number also builds the phone page, although showPage would tag it
            // with the unknown number.
            default:
                return LoginByPhoneFragment.newInstance();
        }
    }
}
