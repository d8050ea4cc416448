/*
 * Runs the screen for editing one saved form of six kinds: sale, purchase, expense, receipt,
 * payment and other. Each kind has its own fragment, which is created the first time its tab is
 * chosen and is later hidden or shown. The form being edited lives in static caches such as
 * FormSaleCache.NEW_FORM_SALE. The fragments, the picker results handled in onActivityResult and
 * the save methods all read and write those caches. A bottom-button click may first ask for
 * confirmation; a save method then copies the remark from the visible tab and sends the cached
 * form as JSON through FtspDjxxService with the shared handler. On success the handler clears that
 * cache and reloads the forms, and its list replies open ListFormActivity on the matching tab and
 * finish this screen, as the back key does.
 */
package com.calbero.android.ftsp.danjulibrary.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calbero.android.ftsp.common.base.BaseFragmentActivity;
import com.calbero.android.ftsp.common.bean.danju.FtspDjFkMx;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.cache.danju.FormExpenseCache;
import com.calbero.android.ftsp.common.cache.danju.FormOtherCache;
import com.calbero.android.ftsp.common.cache.danju.FormPaymentCache;
import com.calbero.android.ftsp.common.cache.danju.FormPurchaseCache;
import com.calbero.android.ftsp.common.cache.danju.FormReceiptCache;
import com.calbero.android.ftsp.common.cache.danju.FormSaleCache;
import com.calbero.android.ftsp.common.service.FtspDjxxService;
import com.calbero.android.ftsp.danjulibrary.R;
import com.calbero.android.ftsp.danjulibrary.fragment.CaiGouXiuGaiFragment;
import com.calbero.android.ftsp.danjulibrary.fragment.FeiYongXiuGaiFragment;
import com.calbero.android.ftsp.danjulibrary.fragment.FuKuanXiuGaiFragment;
import com.calbero.android.ftsp.danjulibrary.fragment.OtherXiuGaiFragment;
import com.calbero.android.ftsp.danjulibrary.fragment.ShouKuanXiuGaiFragment;
import com.calbero.android.ftsp.danjulibrary.fragment.XiaoShouXiuGaiFragment;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.DialogUtil;
import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.base.FtspToast;
import com.calbero.android.ftsp.utils.bean.ztxx.FtspZbPjxx;
import com.calbero.android.ftsp.utils.constant.danju.FormCommonConst;

import java.util.ArrayList;

/**
 * Order matters across the lifecycle hooks. loadViewLayout must run before initViews, because
 * initViews reads context_name and check_position and looks up views in the layout set there.
 * initViews must run before setListener, which needs danju_xiugai_bottom_btn to be found already.
 */
public class EditFormActivity extends BaseFragmentActivity implements View.OnClickListener {
    private static final FtspLog log = FtspLog.getFtspLogInstance(EditFormActivity.class);
    /**
     * Bottom save button. setTabSelection hides it when the cached current period is earlier than
     * the working period, and nothing in this class makes it visible again.
     */
    private LinearLayout danju_xiugai_bottom_btn;

    /**
     * Taken from getSupportFragmentManager in initViews; every tab switch opens a new transaction
     * on it.
     */
    private FragmentManager fragmentManager;
    /**
     * Reassigned by each setTabSelection call and committed there; it is not kept open between
     * calls.
     */
    private FragmentTransaction transaction;
    /**
     * Each tab fragment stays null until initViews finds it by tag or setTabSelection creates it.
     * onActivityResult and the save methods read the view of the matching fragment, so that tab
     * must have been shown first.
     */
    private XiaoShouXiuGaiFragment tabOneFragment;
    private CaiGouXiuGaiFragment tabTwoFragment;
    private FeiYongXiuGaiFragment tabThreeFragment;
    private ShouKuanXiuGaiFragment tabFourFragment;
    private FuKuanXiuGaiFragment tabFiveFragment;
    private OtherXiuGaiFragment tabSixFragment;
    /**
     * The last tab passed to setTabSelection. It stays 0 when no tab was selected, and onKeyDown
     * and showSaveDialog send it to the list screen as check_position.
     */
    private int index;//fragment的下标
    /**
     * Value of the "activity_name" extra, compared with six fixed names in initViews.
     */
    private String context_name;
    /**
     * Value of the "check_position" extra, expected as one of the strings "0" to "5".
     */
    private String check_position;//fragment的下标

    /**
     * One handler serves every service call made here: save replies, and the reload that follows a
     * successful save. new Handler() binds to the Looper of the thread that creates the activity,
     * so the UI updates in handleMessage run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            // A fresh bundle for each message; only the list cases fill it.
            Bundle bundle = new Bundle();
            switch (msg.what) {
                // Cases REQ_CODE_LIST_XS to REQ_CODE_LIST_QT each close the progress dialog, open the form list on tab 0 to 5
                // (sale, purchase, expense, receipt, payment, other) and finish this screen. The
                // tab travels as the string "0" to "5", the same form initViews reads from
                // check_position.
                case FormCommonConst.REQ_CODE_LIST_XS:
                    DialogUtil.closeRoundProcessDialog();
                    // activity_name carries the full class name of the edit fragment, not one of
                    // the short names that initViews matches.
                    bundle.putString("activity_name", XiaoShouXiuGaiFragment.class.getName());
                    bundle.putString("check_position", "0");
                    ActivityUtil.startIntentBundle(EditFormActivity.this, ListFormActivity.class, bundle);
                    finish();
                    break;

                case FormCommonConst.REQ_CODE_LIST_CG:
                    DialogUtil.closeRoundProcessDialog();
                    bundle.putString("activity_name", CaiGouXiuGaiFragment.class.getName());
                    bundle.putString("check_position", "1");
                    ActivityUtil.startIntentBundle(EditFormActivity.this, ListFormActivity.class, bundle);
                    finish();
                    break;
                case FormCommonConst.REQ_CODE_LIST_FY:
                    DialogUtil.closeRoundProcessDialog();
                    bundle.putString("activity_name", FeiYongXiuGaiFragment.class.getName());
                    bundle.putString("check_position", "2");
                    ActivityUtil.startIntentBundle(EditFormActivity.this, ListFormActivity.class, bundle);
                    finish();
                    break;
                case FormCommonConst.REQ_CODE_LIST_SK:
                    DialogUtil.closeRoundProcessDialog();
                    bundle.putString("activity_name", ShouKuanXiuGaiFragment.class.getName());
                    bundle.putString("check_position", "3");
                    ActivityUtil.startIntentBundle(EditFormActivity.this, ListFormActivity.class, bundle);
                    finish();
                    break;
                case FormCommonConst.REQ_CODE_LIST_FK:
                    DialogUtil.closeRoundProcessDialog();
                    bundle.putString("activity_name", FuKuanXiuGaiFragment.class.getName());
                    bundle.putString("check_position", "4");
                    ActivityUtil.startIntentBundle(EditFormActivity.this, ListFormActivity.class, bundle);
                    finish();
                    break;
                case FormCommonConst.REQ_CODE_LIST_QT:
                    DialogUtil.closeRoundProcessDialog();
                    bundle.putString("activity_name", OtherXiuGaiFragment.class.getName());
                    bundle.putString("check_position", "5");
                    ActivityUtil.startIntentBundle(EditFormActivity.this, ListFormActivity.class, bundle);
                    finish();
                    break;
                case FormCommonConst.REQ_CODE_SAVE_XS:
                    // arg1 == 1 marks a successful save, and msg.obj holds the text shown in the
                    // toast in both branches. On success the cached sale form is dropped and the
                    // sale forms of the current period and account set are requested again with
                    // this same handler.
                    if (msg.arg1 == 1) {
                        FormSaleCache.NEW_FORM_SALE = null;
                        FtspToast.showShort(EditFormActivity.this, (String) msg.obj);
                        //重新获取单据信息
                        FtspDjxxService
                                .getInstance()
                                .selectFtspDjXs(
                                        FormCommonCache.CURR_KJQJ,
                                        FormCommonCache.CURR_ZT_ZTXX_ID,
                                        handler
                                );
                        // Returning rather than breaking leaves the progress dialog open while the
                        // reload runs. In this handler only the failure branches and the list
                        // cases close it.
                        return;
                    } else {
                        // On failure the cache is kept, so the user can correct the form and save
                        // again.
                        DialogUtil.closeRoundProcessDialog();
                        FtspToast.showShort(EditFormActivity.this, (String) msg.obj);
                    }
                    break;
                // Expense save result, following the same pattern. Note that the cases are not in
                // numeric order: REQ_CODE_SAVE_CG is purchase and REQ_CODE_SAVE_FY is expense.
                case FormCommonConst.REQ_CODE_SAVE_FY:
                    if (msg.arg1 == 1) {
                        // Clearing the expense cache mirrors the sale case, and the reload uses
                        // selectFtspDjFy with the same period and account set.
                        FormExpenseCache.NEW_FORM_EXPENSE = null;
                        FtspToast.showShort(EditFormActivity.this, (String) msg.obj);
                        //重新获取单据信息
                        FtspDjxxService
                                .getInstance()
                                .selectFtspDjFy(
                                        FormCommonCache.CURR_KJQJ,
                                        FormCommonCache.CURR_ZT_ZTXX_ID,
                                        handler
                                );
                        return;
                    } else {
                        DialogUtil.closeRoundProcessDialog();
                        FtspToast.showShort(EditFormActivity.this, (String) msg.obj);
                    }
                    break;
                // Purchase save result. It follows the same pattern as REQ_CODE_SAVE_XS: on success the purchase
                // cache is cleared and purchase forms are fetched again.
                case FormCommonConst.REQ_CODE_SAVE_CG:
                    if (msg.arg1 == 1) {
                        // Clears the purchase cache before the reload.
                        FormPurchaseCache.NEW_FORM_PURCHASE = null;
                        FtspToast.showShort(EditFormActivity.this, (String) msg.obj);
                        //重新获取单据信息
                        FtspDjxxService
                                .getInstance()
                                .selectFtspDjCg(
                                        FormCommonCache.CURR_KJQJ,
                                        FormCommonCache.CURR_ZT_ZTXX_ID,
                                        handler
                                );
                        return;

                    } else {
                        DialogUtil.closeRoundProcessDialog();
                        FtspToast.showShort(EditFormActivity.this, (String) msg.obj);
                    }
                    break;
                // Receipt save result, following the same pattern as REQ_CODE_SAVE_XS.
                case FormCommonConst.REQ_CODE_SAVE_SK:
                    if (msg.arg1 == 1) {
                        // Clears the receipt cache before the reload.
                        FormReceiptCache.NEW_FORM_RECEIPT = null;
                        FtspToast.showShort(EditFormActivity.this, (String) msg.obj);
                        //重新获取单据信息
                        FtspDjxxService
                                .getInstance()
                                .selectFtspDjSk(
                                        FormCommonCache.CURR_KJQJ,
                                        FormCommonCache.CURR_ZT_ZTXX_ID,
                                        handler
                                );
                        return;

                    } else {
                        DialogUtil.closeRoundProcessDialog();
                        FtspToast.showShort(EditFormActivity.this, (String) msg.obj);
                    }
                    break;
                // Payment save result, following the same pattern as REQ_CODE_SAVE_XS.
                case FormCommonConst.REQ_CODE_SAVE_FK:
                    if (msg.arg1 == 1) {
                        // Clears the payment cache before the reload.
                        FormPaymentCache.NEW_FORM_PAYMENT = null;
                        FtspToast.showShort(EditFormActivity.this, (String) msg.obj);
                        //重新获取单据信息
                        FtspDjxxService
                                .getInstance()
                                .selectFtspDjFk(
                                        FormCommonCache.CURR_KJQJ,
                                        FormCommonCache.CURR_ZT_ZTXX_ID,
                                        handler
                                );
                        return;
                    } else {
                        DialogUtil.closeRoundProcessDialog();
                        FtspToast.showShort(EditFormActivity.this, (String) msg.obj);
                    }
                    break;
                // Other-form save result, following the same pattern as REQ_CODE_SAVE_XS.
                case FormCommonConst.REQ_CODE_SAVE_QT:
                    if (msg.arg1 == 1) {
                        // Clears the other-form cache before the reload.
                        FormOtherCache.NEW_FORM_OTHER = null;
                        FtspToast.showShort(EditFormActivity.this, (String) msg.obj);
                        //重新获取单据信息
                        FtspDjxxService
                                .getInstance()
                                .selectFtspDjQt(
                                        FormCommonCache.CURR_KJQJ,
                                        FormCommonCache.CURR_ZT_ZTXX_ID,
                                        handler
                                );
                        return;
                    } else {
                        DialogUtil.closeRoundProcessDialog();
                        FtspToast.showShort(EditFormActivity.this, (String) msg.obj);
                    }
                    break;
            }

        }
    };

    /**
     * Applies the result of a picker started from one of the edit fragments to the cached form of
     * that kind. It then updates the settlement label at R.id.shouru_leixing_value, or redraws the
     * whole tab when an amount changed. The request codes of all six fragments share one switch,
     * which Java accepts only when they are distinct values. Any result other than RESULT_OK
     * leaves the form untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no Intent the bundle is null; every branch reads extras only after checking for
        // RESULT_OK.
        Bundle bundle = data == null ? null : data.getExtras();//data为B中回传的Intent
        switch (requestCode) {
            // A bank account was picked for the payment. A payment settles either through a bank
            // account or through a ticket number: setting the account clears pjNo, and case REQ_CODE_KC_PJ
            // does the reverse. The label reads "<settlement name>-<bank name>", so both returned
            // codes must be keys of their maps.
            case FuKuanXiuGaiFragment.REQ_CODE_YHZH:
                //付款的银行账户（列表）
                if (resultCode == Activity.RESULT_OK) {
                    String jsfsBm = bundle.getString("jsfsBm");
                    String ztYhzhId = bundle.getString("ztYhzhId");
                    FormPaymentCache.NEW_FORM_PAYMENT.setJsfsBm(jsfsBm);
                    FormPaymentCache.NEW_FORM_PAYMENT.setZtYhzhId(ztYhzhId);
                    FormPaymentCache.NEW_FORM_PAYMENT.setPjNo(null);
                    // The label is in the payment tab's view, so tabFiveFragment must exist and
                    // have a built view when this result arrives.
                    TextView jslxView = (TextView) tabFiveFragment.getView().findViewById(R.id.shouru_leixing_value);
                    jslxView.setText(FormPaymentCache.FK_JSFS_MAP.get(jsfsBm).getJsfsMc() + "-" + FormCommonCache.ZT_YHZH_MAP.get(ztYhzhId).getYhMc());
                }
                break;
            case FuKuanXiuGaiFragment.REQ_CODE_KC_PJ:
                //付款的票号（列表）
                if (resultCode == Activity.RESULT_OK) {
                    // The returned jsfsBm replaces the previous settlement type as well as the
                    // ticket number.
                    String jsfsBm = bundle.getString("jsfsBm");
                    String pjNo = bundle.getString("pjNo");
                    FormPaymentCache.NEW_FORM_PAYMENT.setJsfsBm(jsfsBm);
                    FormPaymentCache.NEW_FORM_PAYMENT.setPjNo(pjNo);
                    FormPaymentCache.NEW_FORM_PAYMENT.setZtYhzhId(null);
                    TextView jslxView = (TextView) tabFiveFragment.getView().findViewById(R.id.shouru_leixing_value);
                    // Only jsfsBm must be a key of FK_JSFS_MAP here; the second part of the label
                    // is the raw ticket number, for example "<settlement name>-" followed by pjNo.
                    jslxView.setText(FormPaymentCache.FK_JSFS_MAP.get(jsfsBm).getJsfsMc() + "-" + pjNo);
                }
                break;
            // This result brings a whole FtspZbPjxx parcel instead of a bare number. Its number
            // and amount go into the form, the amount also replaces jeHj, and the bank account is
            // cleared as in REQ_CODE_KC_PJ.
            case FuKuanXiuGaiFragment.REQ_CODE_SD_PJ:
                if (resultCode == Activity.RESULT_OK) {
                    String jsfsBm = bundle.getString("jsfsBm");
                    FtspZbPjxx pjxx = bundle.getParcelable("pjxx");
                    FormPaymentCache.NEW_FORM_PAYMENT.setJsfsBm(jsfsBm);
                    FormPaymentCache.NEW_FORM_PAYMENT.setPjNo(pjxx.getPjNo());
                    FormPaymentCache.NEW_FORM_PAYMENT.setJeHj(pjxx.getJe());
                    // zbPjxxId is read from the result bundle itself, not from the pjxx parcel.
                    FormPaymentCache.NEW_FORM_PAYMENT.setZbPjxxId(bundle.getString("zbPjxxId"));
                    FormPaymentCache.NEW_FORM_PAYMENT.setZtYhzhId(null);
                    ArrayList<FtspDjFkMx> allDetails = FormPaymentCache.NEW_FORM_PAYMENT.getMxList();
                    // Only the first detail row is kept and its amount becomes the ticket amount,
                    // so the single row matches jeHj. For example, rows of 300 and 200 with a 450
                    // ticket leave one row of 450. With no row the list is left as it is.
                    if (allDetails != null && allDetails.size() > 0) {
                        FtspDjFkMx firstDetail = allDetails.get(0);
                        firstDetail.setJe(pjxx.getJe());
                        allDetails.clear();
                        allDetails.add(firstDetail);
                        FormPaymentCache.NEW_FORM_PAYMENT.setMxList(allDetails);
                    }
                    // The amount changed, so the tab is redrawn from the cache instead of having
                    // only its label set.
                    tabFiveFragment.update();
                }
                break;
            // Same rule as FuKuanXiuGaiFragment.REQ_CODE_YHZH, applied to the receipt form and the receipt tab.
            case ShouKuanXiuGaiFragment.REQ_CODE_YHZH:
                //收入的银行账户列表）
                if (resultCode == Activity.RESULT_OK) {
                    String jsfsBm = bundle.getString("jsfsBm");
                    String ztYhzhId = bundle.getString("ztYhzhId");
                    FormReceiptCache.NEW_FORM_RECEIPT.setJsfsBm(jsfsBm);
                    FormReceiptCache.NEW_FORM_RECEIPT.setZtYhzhId(ztYhzhId);
                    FormReceiptCache.NEW_FORM_RECEIPT.setPjNo(null);
                    // Same precondition as the payment tab: tabFourFragment and its view must
                    // exist.
                    TextView jslxView = (TextView) tabFourFragment.getView().findViewById(R.id.shouru_leixing_value);
                    jslxView.setText(FormReceiptCache.SK_JSFS_MAP.get(jsfsBm).getJsfsMc() + "-" + FormCommonCache.ZT_YHZH_MAP.get(ztYhzhId).getYhMc());
                }
                break;
            // Same rule as FuKuanXiuGaiFragment.REQ_CODE_KC_PJ, applied to the receipt form.
            case ShouKuanXiuGaiFragment.REQ_CODE_SD_PJ:
                //收入的票号(列表）
                if (resultCode == Activity.RESULT_OK) {
                    // This receipt branch takes a plain pjNo string, unlike the payment
                    // REQ_CODE_SD_PJ branch, which reads a parcel.
                    String jsfsBm = bundle.getString("jsfsBm");
                    String pjNo = bundle.getString("pjNo");
                    FormReceiptCache.NEW_FORM_RECEIPT.setJsfsBm(jsfsBm);
                    FormReceiptCache.NEW_FORM_RECEIPT.setPjNo(pjNo);
                    FormReceiptCache.NEW_FORM_RECEIPT.setZtYhzhId(null);
                    TextView jslxView = (TextView) tabFourFragment.getView().findViewById(R.id.shouru_leixing_value);
                    // jsfsBm must be a key of SK_JSFS_MAP; the ticket number is shown as it came
                    // back.
                    jslxView.setText(FormReceiptCache.SK_JSFS_MAP.get(jsfsBm).getJsfsMc() + "-" + pjNo);
                }
                break;
            // Only jsfsBm and ztYhzhId are set here, so a ztWldwId stored earlier by REQ_CODE_WLDW stays in
            // the cache.
            case FeiYongXiuGaiFragment.REQ_CODE_YHZH:
                //费用的银行账户（列表）
                if (resultCode == Activity.RESULT_OK) {
                    String jsfsBm = bundle.getString("jsfsBm");
                    String ztYhzhId = bundle.getString("ztYhzhId");
                    FormExpenseCache.NEW_FORM_EXPENSE.setJsfsBm(jsfsBm);
                    FormExpenseCache.NEW_FORM_EXPENSE.setZtYhzhId(ztYhzhId);
                    // The label needs jsfsBm in FY_JSFS_MAP and ztYhzhId in ZT_YHZH_MAP.
                    TextView jslxView = (TextView) tabThreeFragment.getView().findViewById(R.id.shouru_leixing_value);
                    jslxView.setText(FormExpenseCache.FY_JSFS_MAP.get(jsfsBm).getJsfsMc() + "-" + FormCommonCache.ZT_YHZH_MAP.get(ztYhzhId).getYhMc());
                }
                break;
            // The expense form can also settle against a partner unit picked from a list.
            case FeiYongXiuGaiFragment.REQ_CODE_WLDW:
                //费用的单位（列表）
                if (resultCode == Activity.RESULT_OK) {
                    // jsfsBm is overwritten, while a ztYhzhId stored earlier by REQ_CODE_YHZH
                    // stays in the cache, just as REQ_CODE_YHZH keeps ztWldwId.
                    String jsfsBm = bundle.getString("jsfsBm");
                    String ztWldwId = bundle.getString("ztWldwId");
                    FormExpenseCache.NEW_FORM_EXPENSE.setJsfsBm(jsfsBm);
                    FormExpenseCache.NEW_FORM_EXPENSE.setZtWldwId(ztWldwId);
                    TextView jslxView = (TextView) tabThreeFragment.getView().findViewById(R.id.shouru_leixing_value);
                    // The label reads "<settlement name>-<unit name>", so ztWldwId must be a key
                    // of ZT_WLDW_MAP.
                    jslxView.setText(FormExpenseCache.FY_JSFS_MAP.get(jsfsBm).getJsfsMc() + "-" + FormCommonCache.ZT_WLDW_MAP.get(ztWldwId).getDwMc());
                }
                break;
            // For the other form the picker returns an other-form type (ztQtdjId and qtdjBm)
            // together with a bank account, and both replace the cached values.
            case OtherXiuGaiFragment.REQ_CODE_YHZH:
                //换了数据
                if (resultCode == Activity.RESULT_OK) {
                    String ztQtdjId = bundle.getString("ztQtdjId");
                    String ztYhzhId = bundle.getString("ztYhzhId");
                    String qtdjBm = bundle.getString("qtdjBm");
                    FormOtherCache.NEW_FORM_OTHER.setZtQtdjId(ztQtdjId);
                    FormOtherCache.NEW_FORM_OTHER.setZcYhzhId(ztYhzhId);
                    FormOtherCache.NEW_FORM_OTHER.setQtdjBm(qtdjBm);
                    FormOtherCache.NEW_FORM_OTHER.setPjNo(null);
                    // Both ticket fields are cleared, the reverse of otherFormPjHandler, which
                    // clears the account.
                    FormOtherCache.NEW_FORM_OTHER.setZbPjxxId(null);
                    //其他单据的银行账户
                    TextView jslxView = (TextView) tabSixFragment.getView().findViewById(R.id.shouru_leixing_value);
                    // The label reads "<type name>-<bank name>", so ztQtdjId must be a key of
                    // ZT_QTLX_MAP and ztYhzhId a key of ZT_YHZH_MAP.
                    jslxView.setText(FormCommonCache.ZT_QTLX_MAP.get(ztQtdjId).getDjMc() + "-" + FormCommonCache.ZT_YHZH_MAP.get(ztYhzhId).getYhMc());
                }
                break;
            case OtherXiuGaiFragment.REQ_CODE_KC_PJ:
                //非现金资产的凭证号（列表）
                if (resultCode == Activity.RESULT_OK) {
                    // All the work is done in otherFormPjHandler, which the REQ_CODE_SD_PJ case
                    // below shares.
                    otherFormPjHandler(bundle);
                }
                break;
            // Results REQ_CODE_SD_PJ and REQ_CODE_KC_PJ both return a ticket for the other form and are handled the same
            // way.
            case OtherXiuGaiFragment.REQ_CODE_SD_PJ:
                //非现金资产的凭证号（列表）
                if (resultCode == Activity.RESULT_OK) {
                    otherFormPjHandler(bundle);
                }
                break;

        }
    }

    /**
     * Applies a ticket chosen for the other form. The type, ticket number, zbPjxxId and amount
     * come from the result, and ZcYhzhId is cleared, which is the reverse of case OtherXiuGaiFragment.REQ_CODE_YHZH. The whole
     * tab is redrawn because the amount changed.
     */
    private void otherFormPjHandler(Bundle bundle) {
        String ztQtdjId = bundle.getString("ztQtdjId");
        String qtdjBm = bundle.getString("qtdjBm");
        FtspZbPjxx pjxx = bundle.getParcelable("pjxx");
        FormOtherCache.NEW_FORM_OTHER.setZtQtdjId(ztQtdjId);
        FormOtherCache.NEW_FORM_OTHER.setQtdjBm(qtdjBm);
        FormOtherCache.NEW_FORM_OTHER.setPjNo(pjxx.getPjNo());
        // As in the payment ticket branch, zbPjxxId comes from the bundle, and the number and
        // amount come from the parcel.
        FormOtherCache.NEW_FORM_OTHER.setZbPjxxId(bundle.getString("zbPjxxId"));
        FormOtherCache.NEW_FORM_OTHER.setJe(pjxx.getJe());
        FormOtherCache.NEW_FORM_OTHER.setZcYhzhId(null);
        // The tab is redrawn so the new amount and ticket show at once; tabSixFragment must
        // already exist.
        tabSixFragment.update();
    }

    /**
     * Reads the two extras that choose the starting tab, sets up the header and inflates the
     * layout. The starting intent must carry extras. The title is the customer name cached in
     * FormCommonCache.
     */
    @Override
    public void loadViewLayout() {
        setbottomTabVisibility(View.GONE);
        Bundle bundle = getIntent().getExtras();
        context_name = bundle.getString("activity_name");
        //要显示的fragment的下标
        check_position = bundle.getString("check_position");
        setHeadTitleImageVisibility(View.GONE);
        setHeadRightVisibility(View.GONE);
        setTitle(FormCommonCache.CURR_CUSTOMER_NAME);
        setContentView(R.layout.activity_danjuxiugai);
    }

    /**
     * Finds the views, recovers any tab fragments the manager kept, then selects the starting tab.
     * When neither extra matches, no tab is selected: index stays 0, nothing is shown in
     * R.id.content and the period check in setTabSelection does not run.
     */
    @Override
    public void initViews() {
        danju_xiugai_bottom_btn = (LinearLayout) findViewById(R.id.danju_xiugai_bottom_btn);
        fragmentManager = getSupportFragmentManager();
        // Looking fragments up by tag picks up ones the fragment manager kept across recreation,
        // so setTabSelection shows them instead of adding a second copy. These tags must match the
        // ones used in setTabSelection.
        tabOneFragment = (XiaoShouXiuGaiFragment) fragmentManager.findFragmentByTag("tabOne");
        tabTwoFragment = (CaiGouXiuGaiFragment) fragmentManager.findFragmentByTag("tabTwo");
        tabThreeFragment = (FeiYongXiuGaiFragment) fragmentManager.findFragmentByTag("tabThree");
        tabFourFragment = (ShouKuanXiuGaiFragment) fragmentManager.findFragmentByTag("tabFour");
        tabFiveFragment = (FuKuanXiuGaiFragment) fragmentManager.findFragmentByTag("tabFive");
        tabSixFragment = (OtherXiuGaiFragment) fragmentManager.findFragmentByTag("tabSix");
        //如果是上一个页面跳转过来的，还是在fragment里面
        if ("XiaoShouDanJuFragment".equals(context_name)) {
            index = 0;
            setTabSelection(index);
        } else if ("CaiGouDanJuFragment".equals(context_name)) {
            index = 1;
            setTabSelection(index);
        } else if ("FeiYongDanJuFragment".equals(context_name)) {
            index = 2;
            setTabSelection(index);
        } else if ("ShouKuanDanJuFragment".equals(context_name)) {
            index = 3;
            setTabSelection(index);
        } else if ("FuKuanDanJuFragment".equals(context_name)) {
            index = 4;
            setTabSelection(index);
        } else if ("OtherDanJuFragment".equals(context_name)) {
            index = 5;
            setTabSelection(index);
        }

        //查看单据的fragment
        if ("0".equals(check_position)) {
            index = 0;
            setTabSelection(index);
        } else if ("1".equals(check_position)) {
            index = 1;
            setTabSelection(index);
        } else if ("2".equals(check_position)) {
            index = 2;
            setTabSelection(index);
        } else if ("3".equals(check_position)) {
            index = 3;
            setTabSelection(index);
        } else if ("4".equals(check_position)) {
            index = 4;
            setTabSelection(index);
        } else if ("5".equals(check_position)) {
            index = 5;
            setTabSelection(index);
        }
    }

    /**
     * Both clicks go to onClick below; headLeftBtn is inherited from the base activity.
     */
    @Override
    public void setListener() {
        headLeftBtn.setOnClickListener(this);
        danju_xiugai_bottom_btn.setOnClickListener(this);
    }


    /**
     * The header's left button closes the screen without opening the list, unlike onKeyDown. The
     * bottom button saves the form whose kind FormCommonCache.CURR_DJ_TYPE names, whichever tab is
     * on screen.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", "EditFormActivity");
        if (v == headLeftBtn) {
            finish();
        }

        if (v == danju_xiugai_bottom_btn) {
            // The progress dialog is shown before any confirmation, which is why each cancel
            // button closes it.
            DialogUtil.showRoundProcessDialog(this);
            // CURR_DJ_TYPE runs from XS (1) to QT (6) (sale, purchase, expense, receipt, payment, other). It
            // is one higher than the tab index and equals the type each save method passes
            // to saveFtspDj.
            switch (FormCommonCache.CURR_DJ_TYPE) {
                case FormCommonConst.XS:
                    // A zt of "1" triggers a question first: the message says the form has already
                    // produced a voucher and that editing will produce it again. Only confirming
                    // goes on to save, and any other zt, null included, saves at once.
                    if ("1".equals(FormSaleCache.NEW_FORM_SALE.getZt())) {
                        new AlertDialog.Builder(this)
                                .setMessage("单据已生成凭证，修改单据将重新生成凭证，是否继续？")
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                saveSaleForm();
                                            }
                                        }
                                )
                                .setNegativeButton("取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                DialogUtil.closeRoundProcessDialog();
                                            }
                                        }
                                )
                                .create()
                                .show();
                    } else {
                        saveSaleForm();
                    }
                    break;
                // Same confirm-then-save flow for the purchase form.
                case FormCommonConst.CG:
                    if ("1".equals(FormPurchaseCache.NEW_FORM_PURCHASE.getZt())) {
                        new AlertDialog.Builder(this)
                                .setMessage("单据已生成凭证，修改单据将重新生成凭证，是否继续？")
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                savePurchaseForm();
                                            }
                                        }
                                )
                                .setNegativeButton("取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                DialogUtil.closeRoundProcessDialog();
                                            }
                                        }
                                )
                                .create()
                                .show();
                    } else {
                        savePurchaseForm();
                    }
                    break;
                // Same flow for the expense form.
                case FormCommonConst.FY:
                    if ("1".equals(FormExpenseCache.NEW_FORM_EXPENSE.getZt())) {
                        new AlertDialog.Builder(this)
                                .setMessage("单据已生成凭证，修改单据将重新生成凭证，是否继续？")
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                saveExpenseForm();
                                            }
                                        }
                                )
                                .setNegativeButton("取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                DialogUtil.closeRoundProcessDialog();
                                            }
                                        }
                                )
                                .create()
                                .show();
                    } else {
                        saveExpenseForm();
                    }
                    break;
                // Same flow for the receipt form.
                case FormCommonConst.SK:
                    if ("1".equals(FormReceiptCache.NEW_FORM_RECEIPT.getZt())) {
                        new AlertDialog.Builder(this)
                                .setMessage("单据已生成凭证，修改单据将重新生成凭证，是否继续？")
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                saveReceiptForm();
                                            }
                                        }
                                )
                                .setNegativeButton("取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                DialogUtil.closeRoundProcessDialog();
                                            }
                                        }
                                )
                                .create()
                                .show();
                    } else {
                        saveReceiptForm();
                    }
                    break;
                // Same flow for the payment form.
                case FormCommonConst.FK:
                    if ("1".equals(FormPaymentCache.NEW_FORM_PAYMENT.getZt())) {
                        new AlertDialog.Builder(this)
                                .setMessage("单据已生成凭证，修改单据将重新生成凭证，是否继续？")
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                savePaymentForm();
                                            }
                                        }
                                )
                                .setNegativeButton("取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                DialogUtil.closeRoundProcessDialog();
                                            }
                                        }
                                )
                                .create()
                                .show();
                    } else {
                        savePaymentForm();
                    }
                    break;
                // Same flow for the other form.
                case FormCommonConst.QT:
                    if ("1".equals(FormOtherCache.NEW_FORM_OTHER.getZt())) {
                        new AlertDialog.Builder(this)
                                .setMessage("单据已生成凭证，修改单据将重新生成凭证，是否继续？")
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                saveOtherForm();
                                            }
                                        }
                                )
                                .setNegativeButton("取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                DialogUtil.closeRoundProcessDialog();
                                            }
                                        }
                                )
                                .create()
                                .show();
                    } else {
                        saveOtherForm();
                    }
                    break;
            }

        }
    }


    /**
     * Saves the cached sale form. A missing or empty detail list stops here with a toast and no
     * request. The remark is read from the sale tab's view at save time, so that tab must exist.
     * The result arrives in the handler as REQ_CODE_SAVE_XS.
     */
    private void saveSaleForm() {
        // The progress dialog opened by onClick must be closed here, since no reply will come to
        // the handler.
        if (FormSaleCache.NEW_FORM_SALE.getMxList() == null || FormSaleCache.NEW_FORM_SALE.getMxList().size() == 0) {
            DialogUtil.closeRoundProcessDialog();
            FtspToast.showShort(this, "请录入完整的单据明细");
            return;
        }
        //备注信息
        String remark = ((EditText) tabOneFragment.getView().findViewById(R.id.beizhuxinxi_value)).getText()
                .toString();
        // The remark overwrites bz on every save, so an emptied remark box sends an empty string.
        FormSaleCache.NEW_FORM_SALE.setBz(remark);
        // new Gson() uses default settings, which leave null fields out of the JSON, so fields
        // cleared to null in onActivityResult are omitted rather than sent as null.
        FtspDjxxService
                .getInstance()
                .saveFtspDj(
                        new Gson().toJson(FormSaleCache.NEW_FORM_SALE),
                        FormCommonCache.CURR_ZT_ZTXX_ID,
                        FormCommonConst.XS,
                        handler
                );
    }

    /**
     * Same steps as saveSaleForm for the purchase form, sent as type CG. The result arrives as
     * REQ_CODE_SAVE_CG.
     */
    private void savePurchaseForm() {
        // Same null-or-empty detail check as the sale form, with the same dialog handling.
        if (FormPurchaseCache.NEW_FORM_PURCHASE.getMxList() == null
                || FormPurchaseCache.NEW_FORM_PURCHASE.getMxList().size() == 0) {
            DialogUtil.closeRoundProcessDialog();
            FtspToast.showShort(this, "请录入完整的单据明细");
            return;
        }

        // The remark comes from the purchase tab, so tabTwoFragment must have been shown before a
        // purchase form is saved.
        String remark = ((EditText) tabTwoFragment.getView().findViewById(R.id.beizhuxinxi_value)).getText()
                .toString();
        FormPurchaseCache.NEW_FORM_PURCHASE.setBz(remark);

        FtspDjxxService
                .getInstance()
                .saveFtspDj(
                        new Gson().toJson(FormPurchaseCache.NEW_FORM_PURCHASE),
                        FormCommonCache.CURR_ZT_ZTXX_ID,
                        FormCommonConst.CG,
                        handler
                );
    }

    /**
     * Same steps for the expense form, sent as type FY. The result arrives as REQ_CODE_SAVE_FY.
     */
    private void saveExpenseForm() {
        // Same detail check for the expense form.
        if (FormExpenseCache.NEW_FORM_EXPENSE.getMxList() == null
                || FormExpenseCache.NEW_FORM_EXPENSE.getMxList().size() == 0) {
            DialogUtil.closeRoundProcessDialog();
            FtspToast.showShort(this, "请录入完整的单据明细");
            return;
        }

        // Reads the remark from the expense tab's view.
        String remark = ((EditText) tabThreeFragment.getView().findViewById(R.id.beizhuxinxi_value)).getText()
                .toString();
        FormExpenseCache.NEW_FORM_EXPENSE.setBz(remark);

        FtspDjxxService
                .getInstance()
                .saveFtspDj(
                        new Gson().toJson(FormExpenseCache.NEW_FORM_EXPENSE),
                        FormCommonCache.CURR_ZT_ZTXX_ID,
                        FormCommonConst.FY,
                        handler
                );
    }

    /**
     * Same steps for the receipt form, sent as type SK. It is serialised with JsonUtil, while the
     * other forms use a new Gson.
     */
    private void saveReceiptForm() {
        // Same detail check for the receipt form.
        if (FormReceiptCache.NEW_FORM_RECEIPT.getMxList() == null || FormReceiptCache.NEW_FORM_RECEIPT.getMxList().size() == 0) {
            DialogUtil.closeRoundProcessDialog();
            FtspToast.showShort(this, "请录入完整的单据明细");
            return;
        }
        //备注信息
        String remark = ((EditText) tabFourFragment.getView().findViewById(R.id.beizhuxinxi_value)).getText()
                .toString();
        FormReceiptCache.NEW_FORM_RECEIPT.setBz(remark);
        // The reply reaches the handler as REQ_CODE_SAVE_SK.
        FtspDjxxService
                .getInstance()
                .saveFtspDj(
                        JsonUtil.toJson(FormReceiptCache.NEW_FORM_RECEIPT),
                        FormCommonCache.CURR_ZT_ZTXX_ID,
                        FormCommonConst.SK,
                        handler
                );
    }

    /**
     * Same steps for the payment form, sent as type FK. The result arrives as REQ_CODE_SAVE_FK.
     */
    private void savePaymentForm() {
        // Same detail check for the payment form.
        if (FormPaymentCache.NEW_FORM_PAYMENT.getMxList() == null || FormPaymentCache.NEW_FORM_PAYMENT.getMxList().size() == 0) {
            DialogUtil.closeRoundProcessDialog();
            FtspToast.showShort(this, "请录入完整的单据明细");
            return;
        }
        //备注信息
        String remark = ((EditText) tabFiveFragment.getView().findViewById(R.id.beizhuxinxi_value)).getText()
                .toString();
        FormPaymentCache.NEW_FORM_PAYMENT.setBz(remark);

        FtspDjxxService
                .getInstance()
                .saveFtspDj(
                        new Gson().toJson(FormPaymentCache.NEW_FORM_PAYMENT),
                        FormCommonCache.CURR_ZT_ZTXX_ID,
                        FormCommonConst.FK,
                        handler
                );
    }

    /**
     * The other form is checked for a ZtYhzhId rather than for detail rows, and nothing is sent
     * without one. It is saved as type QT.
     */
    private void saveOtherForm() {
        // Only a null ZtYhzhId stops the save here; an empty detail list does not.
        if (FormOtherCache.NEW_FORM_OTHER.getZtYhzhId() == null) {
            DialogUtil.closeRoundProcessDialog();
            FtspToast.showShort(this, "请录入完整的单据明细");
            return;
        }

        //备注信息
        String remark = ((EditText) tabSixFragment.getView().findViewById(R.id.beizhuxinxi_value)).getText()
                .toString();
        FormOtherCache.NEW_FORM_OTHER.setBz(remark);

        // The reply reaches the handler as REQ_CODE_SAVE_QT.
        FtspDjxxService
                .getInstance()
                .saveFtspDj(
                        new Gson().toJson(FormOtherCache.NEW_FORM_OTHER),
                        FormCommonCache.CURR_ZT_ZTXX_ID,
                        FormCommonConst.QT,
                        handler
                );
    }

    /**
     * 根据传入的index参数来设置选中的tab页
     *
     * @param index 每个tab页对应的下标。 0:销售单据，1：采购单据，2：费用单据，3：收款单据，4:付款单据，5:其他单据
     */
    private void setTabSelection(int index) {

        // Both periods are parsed as integers, and a non-numeric value throws
        // NumberFormatException. For example, a current period of 3 and a working period of 5 hide
        // the save button, while equal values leave it as it is.
        if (FormCommonCache.CURR_KJQJ != null && FormCommonCache.CURR_WORK_KJQJ != null
                && Integer.parseInt(FormCommonCache.CURR_KJQJ) < Integer.parseInt(FormCommonCache.CURR_WORK_KJQJ)) {
            danju_xiugai_bottom_btn.setVisibility(View.GONE);
        }

        // Stores the selection so the back key can return to the same tab.
        this.index = index;
        transaction = fragmentManager.beginTransaction();
        // Every existing tab is hidden first, so at most one tab is visible after the commit.
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (tabOneFragment == null) {
                    tabOneFragment = new XiaoShouXiuGaiFragment();
                    // A new fragment is added under the same tag that initViews looks up.
                    transaction.add(R.id.content, tabOneFragment, "tabOne");
                } else {
                    transaction.show(tabOneFragment);
                }
                break;
            case 1:
                if (tabTwoFragment == null) {
                    tabTwoFragment = new CaiGouXiuGaiFragment();
                    transaction.add(R.id.content, tabTwoFragment, "tabTwo");
                } else {
                    transaction.show(tabTwoFragment);
                }
                break;
            case 2:
                if (tabThreeFragment == null) {
                    tabThreeFragment = new FeiYongXiuGaiFragment();
                    transaction.add(R.id.content, tabThreeFragment, "tabThree");
                } else {
                    transaction.show(tabThreeFragment);
                }
                break;
            case 3:
                if (tabFourFragment == null) {
                    tabFourFragment = new ShouKuanXiuGaiFragment();
                    transaction.add(R.id.content, tabFourFragment, "tabFour");
                } else {
                    transaction.show(tabFourFragment);
                }
                break;
            case 4:
                if (tabFiveFragment == null) {
                    tabFiveFragment = new FuKuanXiuGaiFragment();
                    transaction.add(R.id.content, tabFiveFragment, "tabFive");
                } else {
                    transaction.show(tabFiveFragment);
                }
                break;
            case 5:
                if (tabSixFragment == null) {
                    tabSixFragment = new OtherXiuGaiFragment();
                    transaction.add(R.id.content, tabSixFragment, "tabSix");
                } else {
                    transaction.show(tabSixFragment);
                }
                break;
            // An index outside 0 to 5 only hides the tabs and commits, leaving the content area
            // empty.
            default:
                break;

        }

        // The transaction is committed asynchronously, so the fragment's view does not exist yet
        // when this call returns.
        transaction.commit();
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Tabs not yet created are skipped.
        if (tabOneFragment != null) {
            transaction.hide(tabOneFragment);
        }
        if (tabTwoFragment != null) {
            transaction.hide(tabTwoFragment);
        }
        if (tabThreeFragment != null) {
            transaction.hide(tabThreeFragment);
        }
        if (tabFourFragment != null) {
            transaction.hide(tabFourFragment);
        }
        if (tabFiveFragment != null) {
            transaction.hide(tabFiveFragment);
        }
        if (tabSixFragment != null) {
            transaction.hide(tabSixFragment);
        }
    }


    //返回上一级菜单
    @SuppressWarnings("unused")
    private void showSaveDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialog.setCanceledOnTouchOutside(true);
        dialogWindow.setAttributes(lp);
        // Android requires requestWindowFeature before the content view is set, so this order must
        // stay.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_save_cancel);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 返回
        TextView back = (TextView) dialog.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The tab index travels as a string, for example index 3 becomes "3", the same
                // form the handler sends.
                bundle.putString("check_position", index + "");
                ActivityUtil.startIntentBundle(EditFormActivity.this, ListFormActivity.class, bundle);
                finish();
            }
        });
        dialog.show();
    }

    /**
     * 按返回键时回到单据列表
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bundle bundle = new Bundle();
            bundle.putString("check_position", index + "");
            ActivityUtil.startIntentBundle(this, ListFormActivity.class, bundle);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
