/*
 * Central launcher for the app's screens: each static method builds an explicit Intent for one
 * activity, attaches any extras that screen reads, and starts it from the given Context, Activity
 * or Fragment. Some methods hand off to a static starter on the target activity instead of
 * building the Intent here. Methods that take a plain Context but cast it to Activity need an
 * activity caller and throw ClassCastException otherwise. The restart variants start the target
 * and then finish the caller, so the caller leaves the back stack, and the ForResult variants send
 * the result back to whichever Activity or Fragment made the launch.
 */
package com.fenronia.bimo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fenronia.bimo.data.entity.account.CourseParams;
import com.fenronia.bimo.ui.MainActivity;
import com.fenronia.bimo.ui.activity.course.CourseVideoActivity;
import com.fenronia.bimo.ui.activity.course.HardPenListActivity;
import com.fenronia.bimo.ui.activity.course.LogiciansListActivity;
import com.fenronia.bimo.ui.activity.course.MicroListActivity;
import com.fenronia.bimo.ui.activity.course.RealtimeListAcitivity;
import com.fenronia.bimo.ui.activity.login.FindPasswordActivity;
import com.fenronia.bimo.ui.activity.login.InvitationCodeActivity;
import com.fenronia.bimo.ui.activity.login.LoginActivity;
import com.fenronia.bimo.ui.activity.login.LoginSelectActivity;
import com.fenronia.bimo.ui.activity.login.ModifyPasswordActivity;
import com.fenronia.bimo.ui.activity.login.RegisterActivity;
import com.fenronia.bimo.ui.activity.login.SchoolSelectActivity;
import com.fenronia.bimo.ui.activity.promote.EditBankInfoActivity;
import com.fenronia.bimo.ui.activity.promote.InfoNotifyActivity;
import com.fenronia.bimo.ui.activity.promote.MyPromoteActivity;
import com.fenronia.bimo.ui.activity.promote.MyQrCodeActivity;
import com.fenronia.bimo.ui.activity.promote.PromoteActivity;
import com.fenronia.bimo.ui.activity.promote.PromoteFillActivity;
import com.fenronia.bimo.ui.activity.promote.PromoteNoticeActivity;
import com.fenronia.bimo.ui.activity.serviceFee.DealRecordActivity;
import com.fenronia.bimo.ui.activity.serviceFee.FillAddressActivity;
import com.fenronia.bimo.ui.activity.serviceFee.TeachServiceActivity;
import com.fenronia.bimo.ui.activity.study.FullScreenActivity;
import com.fenronia.bimo.ui.activity.user.AboutUsActivity;
import com.fenronia.bimo.ui.activity.user.EditMyActivity;
import com.fenronia.bimo.ui.activity.user.EditPhoneActivity;
import com.fenronia.bimo.ui.activity.user.InviteGuideActivity;
import com.fenronia.bimo.ui.activity.user.MyLessonActivity;
import com.fenronia.bimo.ui.activity.user.MyPracticeActivity;
import com.fenronia.bimo.ui.activity.user.SetUpActivity;
import com.fenronia.bimo.ui.activity.user.VerifyCodeActivity;
import com.fenronia.bimo.ui.activity.vip.MyIntegralActivity;
import com.fenronia.bimo.ui.activity.vip.PromoteIntegralListActivity;
import com.fenronia.bimo.ui.activity.vip.StudyIntegralListActivity;
import com.fenronia.bimo.ui.activity.vip.VipInfoActivity;
import com.fenronia.bimo.ui.activity.vip.VipInfoEditActivity;
import com.fenronia.bimo.ui.activity.vip.WithdrawActivity;

public class Navigator {


    /**
     * Hands the sign flag straight to MainActivity.startFromOther, which builds the intent and
     * decides what the flag means.
     */
    public static void showMainActivity(Context context, boolean sign) {
        MainActivity.startFromOther(context, sign);
    }

    public static void openRegister(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    /**
     * The cast means this and the other LoginActivity helpers below accept a Context in their
     * signature but work only when called from an Activity.
     */
    public static void openLogin(Context context) {
        LoginActivity.start((Activity) context);
    }

    // 未登录时从启动页进入登录
    public static void openLoginFromOther(Context context) {
        LoginActivity.launchLoginFromOther((Activity) context);
    }

    /**
     * Starts the selection screen first and then finishes the caller, so pressing back from
     * LoginSelectActivity does not return to the screen that launched it.
     */
    public static void restartLoginSelect(Context context) {
        context.startActivity(new Intent(context, LoginSelectActivity.class));
        ((Activity) context).finish();
    }

    public static void openLoginPage(Context context) {
        LoginActivity.startPage((Activity) context);
    }

    public static void openFindPassword(Context context) {
        context.startActivity(new Intent(context, FindPasswordActivity.class));
    }

    public static void openInvitationCode(Context context) {
        context.startActivity(new Intent(context, InvitationCodeActivity.class));
    }

    public static void openSchoolSelect(Context context) {
        context.startActivity(new Intent(context, SchoolSelectActivity.class));
    }

    /**
     * Takes an Activity directly, so no cast is needed, and it starts from that activity's own
     * task; the overload that also takes a Fragment launches through the fragment instead.
     */
    public static void openInfoNotify(Activity context) {
        context.startActivity(new Intent(context, InfoNotifyActivity.class));
    }

    // 按消息跳转: the message names the screen (its class) to open
    public static void navigate(Context context, String message) {
        // setClassName takes the message as a fully qualified class name inside this app's
        // package, so a message that names no declared activity makes startActivity throw
        // ActivityNotFoundException.
        context.startActivity(new Intent().setClassName(context, message));
    }

    public static void openLoginScreen(Context context) {
        LoginActivity.startScreen((Activity) context);
    }

    public static void openAboutUs(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    /**
     * The fragment must be attached, because getActivity() supplies the context for the intent.
     */
    public static void openFullScreenVideo(Fragment fragment, String path, long timer) {
        Intent intent = new Intent(fragment.getActivity(), FullScreenActivity.class);
        intent.putExtra("videoUrl", path);
        intent.putExtra("value", timer);
        // Because the launch goes through the fragment, the result from FullScreenActivity comes
        // back to the fragment's onActivityResult with request code 1, together with the
        // "videoUrl" and "value" extras set above.
        fragment.startActivityForResult(intent, 1);
    }

    /**
     * Stores the phone under "telephone" in a Bundle, so ModifyPasswordActivity must read that
     * key.
     */
    public static void openModifyPassword(Context context, String phone) {
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("telephone", phone);
        intent.putExtras(bundle);
        ((Activity) context).finish();
        // finish() above only schedules the close, so the same activity context can still start
        // the intent after it, and the new screen replaces the caller on the back stack.
        context.startActivity(intent);
    }

    public static void openLoginForced(Activity context) {
        LoginActivity.startForced(context);
    }

    public static void openLoginRetry(Activity context) {
        LoginActivity.startRetry(context);
    }

    /**
     * Fragment overload: the intent takes its context from the fragment and is launched by the
     * fragment, so the fragment must be attached when this is called.
     */
    public static void openCourseVideo(Fragment fragment, CourseParams params, String videoUrl, String title) {
        Intent intent = new Intent(fragment.getContext(), CourseVideoActivity.class);
        Bundle bundle = new Bundle();
        // putSerializable needs CourseParams to be Serializable; the receiver reads it back under
        // "courseParams" next to "videoUrl" and "title".
        bundle.putSerializable("courseParams", params);
        bundle.putString("videoUrl", videoUrl);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }

    public static void openMicroList(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getContext(), MicroListActivity.class));
    }

    public static void openLogiciansList(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getContext(), LogiciansListActivity.class));
    }

    public static void openRealtimeList(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getContext(), RealtimeListAcitivity.class));
    }

    /**
     * Context overload with the same three extra keys as the Fragment version, so
     * CourseVideoActivity reads its data the same way whichever way it was opened.
     */
    public static void openCourseVideo(Context context, CourseParams params, String videoUrl, String title) {
        Intent intent = new Intent(context, CourseVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseParams", params);
        bundle.putString("videoUrl", videoUrl);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openEditMy(Context context) {
        context.startActivity(new Intent(context, EditMyActivity.class));
    }

    public static void openMyPractice(Context context) {
        context.startActivity(new Intent(context, MyPracticeActivity.class));
    }

    public static void openTeachService(Context context) {
        context.startActivity(new Intent(context, TeachServiceActivity.class));
    }

    /**
     * The result arrives in the calling Activity's onActivityResult under the caller's
     * requestCode.
     */
    public static void openFillAddressForResult(Activity context, int requestCode) {
        context.startActivityForResult(new Intent(context, FillAddressActivity.class), requestCode);
    }

    public static void openDealRecord(Context context) {
        context.startActivity(new Intent(context, DealRecordActivity.class));
    }

    public static void openSetUp(Context context) {
        context.startActivity(new Intent(context, SetUpActivity.class));
    }

    public static void openInviteGuide(Context context) {
        context.startActivity(new Intent(context, InviteGuideActivity.class));
    }

    public static void openMyLesson(Context context) {
        context.startActivity(new Intent(context, MyLessonActivity.class));
    }

    /**
     * The extra key here is "phoneNum", while openVerifyCode below uses "phone", so each receiving
     * activity must read its own key.
     */
    public static void openEditPhone(Context context, String phone) {
        Intent intent = new Intent(context, EditPhoneActivity.class);
        intent.putExtra("phoneNum", phone);
        context.startActivity(intent);
    }

    public static void openVerifyCode(Context context, String phone) {
        Intent intent = new Intent(context, VerifyCodeActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    /**
     * Same start-then-finish pattern as restartLoginSelect: a new SetUpActivity replaces the
     * calling one.
     */
    public static void restartSetUp(Context context) {
        context.startActivity(new Intent(context, SetUpActivity.class));
        ((Activity) context).finish();
    }

    /**
     * Passes gradeId and title as separate string extras, so HardPenListActivity reads them under
     * the same names.
     */
    public static void openHardPenList(Context context, String gradeId, String title) {
        Intent intent = new Intent(context, HardPenListActivity.class);
        intent.putExtra("gradeId", gradeId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * The intent is built with the Activity but started through the Fragment; both are required
     * and should belong to the same host.
     */
    public static void openMyQrCode(Activity context, Fragment fragment) {
        fragment.startActivity(new Intent(context, MyQrCodeActivity.class));
    }

    public static void openVipInfo(Activity context, Fragment fragment) {
        fragment.startActivity(new Intent(context, VipInfoActivity.class));
    }

    /**
     * VipInfoEditActivity.start builds the intent itself and uses the caller's requestCode for the
     * result.
     */
    public static void openVipInfoEdit(Activity context, String vipInfo, int requestCode) {
        VipInfoEditActivity.start(context, vipInfo, requestCode);
    }

    /**
     * Launching through the fragment sends the MyIntegralActivity result to the fragment's
     * onActivityResult, not the activity's.
     */
    public static void openMyIntegralForResult(Activity context, Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(context, MyIntegralActivity.class), requestCode);
    }

    public static void openWithdrawForResult(Activity context, Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(context, WithdrawActivity.class), requestCode);
    }

    /**
     * When the caller passes an Activity, Java picks the more specific Activity overload above;
     * both launch VipInfoActivity through the fragment.
     */
    public static void openVipInfo(Context context, Fragment fragment) {
        fragment.startActivity(new Intent(context, VipInfoActivity.class));
    }

    public static void openPromote(Context context, Fragment fragment) {
        fragment.startActivity(new Intent(context, PromoteActivity.class));
    }

    /**
     * Fragment-launched form of openInfoNotify; the single-argument form above starts from the
     * activity itself.
     */
    public static void openInfoNotify(Activity context, Fragment fragment) {
        fragment.startActivity(new Intent(context, InfoNotifyActivity.class));
    }

    public static void openStudyIntegralList(Activity context, Fragment fragment) {
        fragment.startActivity(new Intent(context, StudyIntegralListActivity.class));
    }

    public static void openPromoteIntegralList(Activity context, Fragment fragment) {
        fragment.startActivity(new Intent(context, PromoteIntegralListActivity.class));
    }

    public static void openPromoteNotice(Activity context, Fragment fragment) {
        fragment.startActivity(new Intent(context, PromoteNoticeActivity.class));
    }

    public static void openMyPromote(Activity context, Fragment fragment) {
        fragment.startActivity(new Intent(context, MyPromoteActivity.class));
    }

    public static void openPromoteFill(Activity context, Fragment fragment) {
        fragment.startActivity(new Intent(context, PromoteFillActivity.class));
    }

    /**
     * The result goes to the Activity's onActivityResult under the given requestCode.
     */
    public static void openEditBankInfoForResult(Activity context, int requestCode) {
        context.startActivityForResult(new Intent(context, EditBankInfoActivity.class), requestCode);
    }
    /**
     * Activity-only overload of openPromoteNotice, used when the caller has no fragment to launch
     * from.
     */
    public static void openPromoteNotice(Activity context) {
        context.startActivity(new Intent(context, PromoteNoticeActivity.class));
    }

    /**
     * Takes an Activity, so it can call finish() without a cast; the new MyQrCodeActivity replaces
     * the caller.
     */
    public static void restartMyQrCode(Activity context) {
        context.startActivity(new Intent(context, MyQrCodeActivity.class));
        context.finish();
    }
}
