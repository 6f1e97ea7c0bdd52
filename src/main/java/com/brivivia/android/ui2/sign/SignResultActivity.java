/*
 * Runs the card-flip sign-in draw: three face-down cards bounce in, the user taps one, and the
 * presenter is asked to sign in. onCardSelected records the tapped card and the other two card
 * numbers, disables all three cards and calls requestSign. The presenter answers through
 * showLoading, then onDrawResult or onError. onDrawResult splits the returned prizes with
 * assignPrizes and starts flipSelectedCard, which turns the chosen card to show the won prize and,
 * after that flip ends, flips the other two to show the rest. The card and prize fields are shared
 * state, written on tap and on result and read by the animation callbacks.
 */
package com.brivivia.android.ui2.sign;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.brivivia.android.R;
import com.brivivia.android.databinding.AppActivitySignResultBinding;
import com.brivivia.framework.base.BaseMvpActivity;

import util.ToastUtils;

import com.brivivia.sdk.ui.widget.LoadingDialog;

import model.SignPrize;
import model.SignResult;

import presenter.SignResultPresenter;

import account.AccountCleaner;

import app.device.ActivityUtils;

import java.util.List;

/**
 * 功能：展示签到结果（翻卡）
 */
public class SignResultActivity
        extends BaseMvpActivity<SignResultPresenter>
        implements View.OnClickListener, SignResultPresenter.SignResultView {

    public AppActivitySignResultBinding binding;
    /**
     * The prize whose status is 1. It is shown on the chosen card in the winning style.
     */
    public SignPrize firstPrize = null; // 抽中的奖品
    /**
     * The first two prizes with any other status, in list order. They are shown on the two
     * remaining cards.
     */
    public SignPrize secondPrize = null; // 其余卡片展示的奖品
    public SignPrize thirdPrize = null; // 其余卡片展示的奖品
    /**
     * Card numbers run from 1 to 3. The two remaining ones are derived from selectedCard in
     * onCardSelected; for example, selecting 2 gives 1 and 3.
     */
    public int selectedCard; // 选中的卡片
    public int remainingCard1; // 剩余的卡片
    public int remainingCard2;

    public LoadingDialog loadingDialog;

    /**
     * Views of the tapped card, kept so flipSelectedCard can animate it once the result arrives.
     */
    public View cardView; // 选中的卡片
    public ImageView cardImage; // 卡片图片

    @Override
    public void showLoading() {
        // A new dialog is made on each call and the field keeps the latest one. onDrawResult and
        // onError dismiss it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    @Override
    public void onDrawResult(SignResult result) {
        // The result may arrive after the screen has closed. In that case the UI is left alone.
        if (!ActivityUtils.isAlive(this)) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // With a null result there are no prizes to show. Only a network error toast is given, and
        // the cards stay face down and unclickable.
        if (result == null) {
            ToastUtils.show("网络异常");
            return;
        }
        // Prizes must be assigned before the flip starts, because its end callbacks read
        // firstPrize, secondPrize and thirdPrize.
        assignPrizes(result);

        flipSelectedCard();

        ToastUtils.show("奖品已发放，可在获取记录查看");
    }

    @Override
    public void onError(String errMsg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (TextUtils.isEmpty(errMsg)) {
            errMsg = "签到失败，稍后再试";
        }
        ToastUtils.show(errMsg);
        // Reports the failure with the message that was shown, or with the default one when the
        // presenter gave none.
        AccountCleaner.reportSignResult(false, errMsg, null);
    }

    @Override
    public View createContentView() {
        binding = AppActivitySignResultBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same enter and exit animation pair as finish, so opening and closing share one
        // transition.
        overridePendingTransition(R.anim.app_sign_result_activity_in, R.anim.app_sign_result_activity_out);
        ActivityUtils.setLightStatusBar(true, this);
        initView();
    }

    @Override
    public SignResultPresenter createPresenter() {
        return new SignResultPresenter(this);
    }

    public final void initView() {
        if (!TextUtils.isEmpty(DaySignFragment.getRuleUrl())) {
            binding.tvTips.setText(DaySignFragment.getRuleUrl());
        }
        // Scales the content in from zero with a slight overshoot while fading it up.
        playBounceAnimation(binding.layoutContent); // 动画效果

        // Each card and the close button route to onClick. The card listeners stop responding
        // after the first tap, when onCardSelected disables them.
        binding.layoutCards.setClickable(false);
        binding.layoutCard1.setOnClickListener(this);
        binding.layoutCard2.setOnClickListener(this);
        binding.layoutCard3.setOnClickListener(this);
        binding.ivClose.setOnClickListener(this);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.app_sign_result_activity_in, R.anim.app_sign_result_activity_out);
    }

    @Override
    public void onClick(View v) {
        // Maps each card's view id to its card number from 1 to 3 and to its views. Any other id
        // is ignored.
        switch (v.getId()) {
            case R.id.iv_close: // 关闭
                finish();
                break;
            case R.id.layout_card_1: // 点击第一个卡片
                onCardSelected(binding.layoutCard1, binding.ivCard1, 1);
                break;
            case R.id.layout_card_2: // 点击第二个卡片
                onCardSelected(binding.layoutCard2, binding.ivCard2, 2);
                break;
            case R.id.layout_card_3: // 点击第三个卡片
                onCardSelected(binding.layoutCard3, binding.ivCard3, 3);
                break;
        }
    }

    /**
     * 卡片点击事件
     */
    public final void onCardSelected(View layout, ImageView imageView, int cardNumber) {

        cardView = layout; // 选中的卡片
        cardImage = imageView; // 卡片图片
        selectedCard = cardNumber;

        // The other two card numbers are stored for the later flips. Any number other than 1 or 2
        // is handled as card 3.
        if (cardNumber == 1) {
            remainingCard1 = 2;
            remainingCard2 = 3;
        } else if (cardNumber == 2) {
            remainingCard1 = 1;
            remainingCard2 = 3;
        } else {
            remainingCard1 = 2;
            remainingCard2 = 1;
        }

        // Disabling the cards stops a second tap from sending another sign request before the
        // result comes back.
        binding.layoutCard1.setClickable(false);
        binding.layoutCard2.setClickable(false);
        binding.layoutCard3.setClickable(false);

        // 发送翻卡请求逻辑
        if (presenter != null) {
            // The draw result arrives later through onDrawResult or onError.
            presenter.requestSign();
        }
    }

    /**
     * 分配签到奖品
     */
    public final void assignPrizes(SignResult drawResult) {
        if (drawResult == null) {
            return;
        }
        List<SignPrize> prizeList = drawResult.getPrizes(); // 获取签到奖品

        // Each prize with status 1 becomes firstPrize; if several have that status, the last one
        // stays. Other prizes fill secondPrize and then thirdPrize, and any beyond those two are
        // dropped.
        if (prizeList != null) {
            for (SignPrize prize : prizeList) {
                if (prize.getStatus() == 1) {
                    firstPrize = prize;
                    // The success report joins the amount and the name with no separator; for
                    // example, amount 10 and name X give "10X".
                    AccountCleaner.reportSignResult(true, null, prize.getAmount() + prize.getName());
                } else {
                    if (secondPrize == null) {
                        secondPrize = prize;
                    } else if (thirdPrize == null) {
                        thirdPrize = prize;
                    }
                }
            }
        }
    }

    /**
     * 填充签到奖品
     */
    public final void fillPrizeCard(int cardNumber, SignPrize prize, boolean isWinningCard) {
        // A missing prize leaves that card's texts unchanged.
        if (prize == null) {
            return;
        }

        // Each case sets the same views for one card: name and amount, the winning colour and
        // markers only for the winning card, then both texts made visible. Card numbers outside 1
        // to 3 change nothing.
        switch (cardNumber) {
            case 1:
                binding.tvPrizeName1.setText(prize.getName());
                binding.tvPrizeAmount1.setText(prize.getAmount());

                if (isWinningCard) {
                    binding.tvPrizeName1.setTextColor(Color.parseColor("#FF343A"));
                    binding.tvPrizeAmount1.setTextColor(Color.parseColor("#FF343A"));
                    binding.winLabel1.setVisibility(View.VISIBLE);
                    binding.winMark1.setVisibility(View.VISIBLE);
                } else {
                    binding.winLabel1.setVisibility(View.GONE);
                    binding.winMark1.setVisibility(View.GONE);
                }
                binding.tvPrizeName1.setVisibility(View.VISIBLE);
                binding.tvPrizeAmount1.setVisibility(View.VISIBLE);
                break;

            case 2:
                binding.tvPrizeName2.setText(prize.getName());
                binding.tvPrizeAmount2.setText(prize.getAmount());

                if (isWinningCard) {
                    binding.tvPrizeName2.setTextColor(Color.parseColor("#FF343A"));
                    binding.tvPrizeAmount2.setTextColor(Color.parseColor("#FF343A"));
                    binding.winLabel2.setVisibility(View.VISIBLE);
                    binding.winMark2.setVisibility(View.VISIBLE);
                } else {
                    binding.winLabel2.setVisibility(View.GONE);
                    binding.winMark2.setVisibility(View.GONE);
                }
                binding.tvPrizeName2.setVisibility(View.VISIBLE);
                binding.tvPrizeAmount2.setVisibility(View.VISIBLE);
                break;

            case 3:
                binding.tvPrizeName3.setText(prize.getName());
                binding.tvPrizeAmount3.setText(prize.getAmount());

                if (isWinningCard) {
                    binding.tvPrizeName3.setTextColor(Color.parseColor("#FF343A"));
                    binding.tvPrizeAmount3.setTextColor(Color.parseColor("#FF343A"));
                    binding.winLabel3.setVisibility(View.VISIBLE);
                    binding.winMark3.setVisibility(View.VISIBLE);
                } else {
                    binding.winLabel3.setVisibility(View.GONE);
                    binding.winMark3.setVisibility(View.GONE);
                }
                binding.tvPrizeName3.setVisibility(View.VISIBLE);
                binding.tvPrizeAmount3.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 动画实现函数
     */
    public final void playBounceAnimation(View view) {
        if (view == null) {
            return;
        }

        // 缩放效果
        AnimatorSet scaleAnimatorSet = new AnimatorSet();
        // Key frames 0, 1.1 and 1 over 700 ms make the view grow past full size and then settle.
        // Scale X and scale Y play together.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1.1f, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1.1f, 1f);

        scaleAnimatorSet.setDuration(700);
        scaleAnimatorSet.setInterpolator(new DecelerateInterpolator());
        scaleAnimatorSet.play(scaleXAnimator).with(scaleYAnimator);
        scaleAnimatorSet.start();

        // 渐显
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.5f, 1f);
        alphaAnimator.setDuration(700);
        alphaAnimator.setInterpolator(new DecelerateInterpolator());
        alphaAnimator.start();
    }

    /**
     * 翻转展示卡片
     */
    public final void flipPrizeCard(int cardNumber, SignPrize prize) {
        // Without a prize the card is not flipped at all.
        if (prize == null) {
            return;
        }

        final View cardLayout;
        final ImageView cardImage;
        final View revealView;

        // Any number other than 1 or 2 selects card 3's views.
        switch (cardNumber) {
            case 1:
                cardLayout = binding.layoutCard1;
                cardImage = binding.ivCard1;
                revealView = binding.layoutPrize1;
                break;

            case 2:
                cardLayout = binding.layoutCard2;
                cardImage = binding.ivCard2;
                revealView = binding.layoutPrize2;
                break;

            default:
                cardLayout = binding.layoutCard3;
                cardImage = binding.ivCard3;
                revealView = binding.layoutPrize3;
                break;
        }

        // 翻转效果
        ObjectAnimator flipOutAnimator = ObjectAnimator.ofFloat(cardLayout, "rotationY", 0f, 90f);
        flipOutAnimator.setDuration(500);
        flipOutAnimator.setInterpolator(new AccelerateInterpolator());

        final ObjectAnimator flipInAnimator = ObjectAnimator.ofFloat(cardLayout, "rotationY", -90f, 0f);
        flipInAnimator.setDuration(500);
        flipInAnimator.setInterpolator(new DecelerateInterpolator());

        // 渐显
        final ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(revealView, "alpha", 0f, 1f);
        fadeAnimator.setDuration(500);
        fadeAnimator.setInterpolator(new DecelerateInterpolator());
        fadeAnimator.start();

        flipOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!ActivityUtils.isAlive(SignResultActivity.this)) {
                    return;
                }
                // The face is swapped while the card is edge-on, so the change to the flipped
                // image and the prize text is not seen. The remaining cards are filled without the
                // winning style.
                flipInAnimator.start();
                fadeAnimator.start();
                cardImage.setImageResource(R.drawable.app_ic_day_sign_result_card_fliped);
                fillPrizeCard(cardNumber, prize, false);
            }
        });

        flipOutAnimator.start();
    }

    /**
     * 翻转选中的卡片
     */
    public final void flipSelectedCard() {

        // No card was tapped, so there is nothing to flip.
        if (cardView == null) {
            return;
        }
        // 翻转效果
        ObjectAnimator flipOutAnimator = ObjectAnimator.ofFloat(cardView, "rotationY", 0f, 90f);
        flipOutAnimator.setDuration(500);
        flipOutAnimator.setInterpolator(new AccelerateInterpolator());

        final ObjectAnimator flipInAnimator = ObjectAnimator.ofFloat(cardView, "rotationY", -90f, 0f);
        flipInAnimator.setDuration(500);
        flipInAnimator.setInterpolator(new DecelerateInterpolator());

        flipOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!ActivityUtils.isAlive(SignResultActivity.this)) {
                    return;
                }
                flipInAnimator.start();
                if (cardImage != null) {
                    cardImage.setImageResource(R.drawable.app_ic_day_sign_result_card_fliped);
                }
                // Fills the tapped card with the won prize in the winning style at the edge-on
                // point.
                fillPrizeCard(selectedCard, firstPrize, true);
            }
        });

        flipOutAnimator.start();

        // Once the chosen card has fully turned, the other two cards flip together after a 100 ms
        // pause.
        flipInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed run can come after the screen has closed, so the check is
                        // made again here.
                        if (!ActivityUtils.isAlive(SignResultActivity.this)) {
                            return;
                        }
                        flipPrizeCard(remainingCard1, secondPrize);
                        flipPrizeCard(remainingCard2, thirdPrize);
                    }
                }, 100);
            }
        });
    }
}
