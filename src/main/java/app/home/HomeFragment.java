/*
 * Drives the home screen: it builds a grid of service tiles and, for the SDealer, MDealer and
 * Dealer roles, a dashboard grid, each from flags held in SessionPrefs, and fills the notice
 * marquee, wallet balances, the last recharge card and a banner slider. onCreate must run first,
 * because it creates the session, the shared progress dialog and sets responseListener to this
 * fragment. onCreateView then binds views and starts the banner and home-data requests. Each
 * request is handed to an API singleton with responseListener, and onServerResponse receives a tag
 * and a text, hides the progress dialog and branches on the tag. Tile taps map a numeric tile id
 * to an Intent or a dialog, and onAction lets other code trigger logout, a refresh or a balance
 * redraw.
 */
package app.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import bannerslider.views.BannerSlider;

import com.zallenex.R;
import com.zallenex.activity.AepsPageActivity;
import com.zallenex.activity.CreateUserActivity;
import com.zallenex.activity.CreditandDebitActivity;
import com.zallenex.activity.DMRHistoryActivity;
import com.zallenex.activity.DownActivity;
import com.zallenex.activity.DyanmicActivity;
import com.zallenex.activity.HistoryActivity;
import com.zallenex.activity.KycActivity;
import com.zallenex.activity.LoadMoneyActivity;
import com.zallenex.activity.LoginActivity;
import com.zallenex.activity.OperatorsActivity;
import com.zallenex.activity.ScanPayActivity;
import com.zallenex.activity.UserListActivity;
import com.zallenex.activity.UserPaymentRequestActivity;
import com.zallenex.clare.clareactivity.ClareMoneyActivity;
import com.zallenex.ekodmr.eko.MoneyActivity;
import com.zallenex.ekosettlement.act.EkoSettlementActivity;
import com.zallenex.ipaydmr.activity.MoneyIPayActivity;
import com.zallenex.ipaykyc.KYCIPayActivity;
import com.zallenex.model.HomeTabBean;
import com.zallenex.model.RechargeBean;
import com.zallenex.model.TabBean;
import com.zallenex.settlement.act.SettlementActivity;
import com.zallenex.usingupi.activity.UsingMobRobUPIActivity;
import com.zallenex.usingupi.activity.UsingUPIActivity;

import app.session.SessionPrefs;

import api.BalanceApi;
import api.BannerApi;
import api.HomeDataApi;
import api.TransactionLogApi;

import banners.BannerItem;
import banners.ResourceBannerItem;
import banners.UrlBannerItem;

import events.BannerClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import adapter.HomeTabAdapter;

import listener.ApiResponseListener;
import listener.HomeActionListener;

import base.BaseListAdapter;

import grid.TabGridAdapter;

import config.AppConstants;
import config.AppPreferences;
import config.ConnectivityUtils;

import cache.AppCache;

import crash.CrashReporter;

import otp.OtpApi;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Home screen. It builds the service grid, the role-based dashboard grid, the balances, the last
 * recharge summary, the notice marquee and the banner slider from SessionPrefs. Every API result
 * comes back through onServerResponse, because onCreate registers this fragment as the response
 * listener.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, ApiResponseListener, HomeActionListener {
    /**
     * Label passed to CrashReporter.log in the catch blocks before each exception is recorded, so
     * crash entries can be traced to this screen.
     */
    public static final String TAG = HomeFragment.class.getSimpleName();


    public CoordinatorLayout coordinatorLayout;
    /**
     * Main service grid, bound in onCreateView just before populateMainTabs runs; if
     * populateMainTabs ran earlier, setAdapter would throw inside its try and the grid would stay
     * empty.
     */
    public GridView tabGrid;

    /**
     * Bound in onCreateView; loadBanners fills it with URL banners or a single logo banner.
     */
    public BannerSlider bannerSlider;
    /**
     * Created in onCreate. Nearly every method reads flags, names, balances or the API token from
     * it, so calls made before onCreate fail inside their try blocks and are recorded rather than
     * crashing.
     */
    public SessionPrefs userSession;
    public AppPreferences appPreferences;
    /**
     * Set to this fragment in onCreate and passed to every API request, which is how all server
     * results reach onServerResponse.
     */
    public ApiResponseListener responseListener;

    public HomeActionListener homeListener;
    /**
     * Dashboard grid, bound in onCreateView and filled by populateDashboardTabs only for the three
     * dealer roles.
     */
    public GridView dashboardGrid;
    /**
     * Copied once from AppConstants.activityCallback in onCreate. After a SUCCESS response it is
     * told about the refresh with action "MENU" and option "2"; when it is null that notice is
     * skipped.
     */
    public HomeActionListener parentListener;

    /**
     * Shared by both populate methods, so after populateDashboardTabs runs this field holds the
     * dashboard adapter; each grid keeps its own adapter through setAdapter.
     */
    public HomeTabAdapter tabAdapter;
    /**
     * Inflated layout root. bindRechargeInfo and both populate methods look views up from it, so
     * they need onCreateView to have run first.
     */
    public View rootView;

    /**
     * Single progress dialog shared by submitOtp, requestCallMe and refreshHome(true);
     * showProgress and hideProgress guard against showing or dismissing it twice.
     */
    public ProgressDialog progressDialog;

    /**
     * Request code matched in onActivityResult; only a result that comes back with this code
     * triggers a home refresh there.
     */
    public int PAYMENT_REQUEST_CODE = 10923;
    /**
     * Notice ticker; filled in onCreateView and again in bindRechargeInfo from the session's
     * notice HTML.
     */
    public TextView marqueeText;
    /**
     * Main wallet amount, bound in bindRechargeInfo; onAction's BAL branch redraws it from the
     * session on the UI thread.
     */
    public TextView balanceText;
    /**
     * Second wallet amount, shown only when the separate balance flag is "true"; also redrawn by
     * onAction's BAL branch.
     */
    public TextView dmrBalanceText;
    public TextView titleText;
    public TextView todaySalesText;
    /**
     * Label for the main wallet, set from the login response's main wallet name.
     */
    public TextView mainBalanceLabel;

    /**
     * Rebuilt every time showBbpsDialog runs; the last builder used stays referenced here.
     */
    public AlertDialog.Builder alertBuilder;

    /**
     * Label for the second wallet, set from the login response's second wallet name and hidden
     * together with its amount.
     */
    public TextView dmrBalanceLabel;

    /**
     * Shows a dialog with up to two settlement tiles: id 0 when the AEPS settlement flag is "true"
     * and id 1 when the other settlement flag is. Both tiles use the same icon and label, so the
     * click handler tells them apart by id and not by position. Example: with only the second flag
     * set, the list holds one tile at position 0 whose id 1 opens EkoSettlementActivity.
     */
    public final void showSettlementDialog() {
        try {
            final Dialog payAlert = new Dialog(requireActivity());
            payAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
            payAlert.setCancelable(true);
            // requireNonNull throws if the dialog has no window; the catch then records the
            // exception and no dialog appears.
            Objects.requireNonNull(payAlert.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            payAlert.setContentView(R.layout.pay_alert);
            GridView gridView = payAlert.findViewById(R.id.gridview);
            final List<TabBean> tabItems = new ArrayList<>();
            // Flags are stored as strings and only the exact text "true" enables a tile; "True" or
            // "1" leave it out.
            if (userSession.getAepsSettlementEnabled().equals("true"))
                tabItems.add(new TabBean(0, R.drawable.ic_money_bag, getResources().getString(R.string.settlement),
                        "", "#eef5ff"));

            if (userSession.getEkoSettlementEnabled().equals("true"))
                tabItems.add(new TabBean(1, R.drawable.ic_money_bag, getResources().getString(R.string.settlement),
                        "", "#eef5ff"));


            // The adapter receives the same list object the click handler reads, so positions in
            // the grid and in tabItems always match inside this dialog.
            BaseListAdapter<TabBean> adapter = new TabGridAdapter(getActivity(), tabItems, "0");
            adapter.notifyDataSetChanged();
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent;
                    // Switches on the tile's id, cast to int, rather than on the position, so the
                    // mapping still holds when the first tile is absent.
                    switch ((int) tabItems.get(position).getId()) {
                        case 0:
                            intent = new Intent(getActivity(), SettlementActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                            break;
                        // Last case, so the missing break lets nothing fall through.
                        case 1:
                            intent = new Intent(getActivity(), EkoSettlementActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                    }
                }
            });

            // Reached through tile 1101, which getMainTabs adds only when at least one of the two
            // settlement flags is "true", so the list is not empty on that path.
            payAlert.show();


        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * No arguments bundle is set; all state is read from SessionPrefs once the fragment reaches
     * onCreate.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Grid inside the BBPS dialog, replaced each time the dialog is built.
     */
    public GridView bbpsGrid;

    public HomeTabAdapter bbpsAdapter;

    /**
     * Opens an AlertDialog whose grid lists the bill categories from getBbpsTabs. getBbpsTabs
     * builds a new list on each call, and the adapter and the click handler each call it
     * separately; positions line up because every call reads the same session flags in the same
     * order. A tap closes the dialog and opens OperatorsActivity with the matching title and
     * service type.
     */
    public void showBbpsDialog() {
        try {
            View view = View.inflate(getContext(), R.layout.dialog_bbps, null);
            getBbpsTabs();
            bbpsGrid = view.findViewById(R.id.gridviewtabbbps);
            alertBuilder = new AlertDialog.Builder(requireContext()).setView(view);
            // show() both displays the dialog and returns it, so the click handler can dismiss
            // this exact instance.
            final AlertDialog alertDialog = alertBuilder.show();

            // With no enabled category the dialog still appears but gets no adapter and no click
            // handling; getMainTabs adds the 1500 tile that leads here only when this list is
            // non-empty.
            if (getBbpsTabs().size() > 0) {
                bbpsAdapter = new HomeTabAdapter(getActivity(), getBbpsTabs(), "");
                bbpsGrid.setAdapter(bbpsAdapter);

                bbpsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                        // Dismissed before the switch, so the dialog closes even for an id that
                        // the switch ignores.
                        alertDialog.dismiss();
                        Intent intent;
                        // Each case sets a title string and a service type constant on an Intent
                        // to OperatorsActivity; the default returns without starting anything.
                        // Example: the tile with id 28 sends TITLE_FASTAG_HOME and SERVICE_FASTAG.
                        switch (getBbpsTabs().get(position).getId()) {

                            case 3:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_POSTPAID_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_POSTPAID);
                                break;
                            case 4:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_BROADBAND_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_BROADBAND);
                                break;
                            case 5:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_LANDLINE_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_LANDLINE);
                                break;
                            case 6:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_DATACARD_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_DATACARD);
                                break;
                            case 7:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_DTH_CONN_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_DTH_CONNECTION);
                                break;
                            case 8:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_ELECTRICITY_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_ELECTRICITY);
                                break;
                            case 9:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_GAS_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_GAS);
                                break;
                            case 10:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_WATER_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_WATER);
                                break;
                            case 11:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_INSURANCE_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_INSURANCE);
                                break;

                            // Unlike the main grid's id 18, which sends SERVICE_UTILITIES_ALT,
                            // this dialog sends SERVICE_UTILITIES.
                            case 18:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_UTILITIES_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_UTILITIES);
                                break;

                            case 26:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_WALLET_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_WALLET);
                                break;

                            case 27:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_LOAN_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_LOAN);
                                break;
                            case 28:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_FASTAG_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_FASTAG);
                                break;

                            case 29:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_CABLETV_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_CABLETV);
                                break;

                            case 30:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_CLUBSANDASSOCIATIONS_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_CLUBS);
                                break;

                            case 31:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_CREDITCARD_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_CREDITCARD);
                                break;

                            case 32:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_EDUCATIONFEES_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_EDUCATION);
                                break;
                            case 33:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_HEALTHINSURANCE_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_HEALTH_INSURANCE);
                                break;
                            case 34:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_HOSPITAL_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_HOSPITAL);
                                break;
                            case 35:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_HOUSINGSOCIETY_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_HOUSING_SOCIETY);
                                break;
                            case 36:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_LIFEINSURANCE_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_LIFE_INSURANCE);
                                break;
                            case 37:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_LPGGAS_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_LPG_GAS);
                                break;
                            case 38:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_MUNICIPALSERVICES_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_MUNICIPAL_SERVICES);
                                break;
                            case 39:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_MUNICIPALTAXES_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_MUNICIPAL_TAXES);
                                break;
                            case 40:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_MUTUALFUND_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_MUTUAL_FUND);
                                break;
                            case 41:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_SUBSCRIPTIONFEES_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_SUBSCRIPTION_FEES);
                                break;
                            default:
                                return;
                        }

                        // overridePendingTransition applies to the activity start just made, so it
                        // has to follow startActivity on the same host activity.
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);


                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Requests the logout. allDevices selects ACTION_LOG_ALL instead of ACTION_LOG. No
     * progress dialog is shown, and the response arrives in onServerResponse.
     */
    public void requestLogout(boolean allDevices) {
        try {

            // When offline a warning dialog appears and no request is sent, so onServerResponse is
            // not called for this attempt.
            if (ConnectivityUtils.instance.isConnected(getActivity())) {
                Map<String, String> params = new HashMap<>();

                // The stored API token identifies the session; the channel constant marks the call
                // as coming from the Android app.
                params.put(AppConstants.PARAM_USER, userSession.getUserApiToken());
                params.put(AppConstants.PARAM_CHANNEL, AppConstants.CHANNEL_ANDROID);


                // The flag only chooses the action constant; the parameters are the same for both
                // logout variants.
                if (allDevices) {

                    TransactionLogApi.getInstance(getActivity()).request
                            (responseListener, AppConstants.ACTION_LOG_ALL, params);

                } else {
                    TransactionLogApi.getInstance(getActivity()).request
                            (responseListener, AppConstants.ACTION_LOG, params);
                }


            } else {

                // Same offline warning used by every request method in this class.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();

            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public String lastStatusCode = "0";

    public String lastMessage = "";

    public String lastAmount = "";

    public String lastOperator = "";

    public String lastMobile = "";

    public String lastTransactionId = "";

    public String lastReference = "";

    public String lastDate = "";

    public String lastStatus = "";
    public String lastRequestTag = "";
    public String lastResponseText = "";
    /**
     * The recharge card views below are looked up in bindRechargeInfo, not in onCreateView, so
     * they stay null until it runs.
     */
    public TextView rechargeNumberText;
    public TextView rechargeAmountText;
    public TextView rechargeStatusText;
    public TextView rechargeProviderText;
    public TextView rechargeTimeText;

    /**
     * Shows a non-cancelable OTP dialog whose summary is the server text; onServerResponse opens
     * it for the tags "1282" and "302". Back presses and outside taps do nothing, so only the
     * cancel button or an accepted submit closes it.
     */
    public final void showOtpDialog(String msg) {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.kycotp);

            // The message from the server is shown as is, without HTML parsing.
            TextView summary = dialog.findViewById(R.id.summary);
            summary.setText(msg);
            final EditText otpInput = dialog.findViewById(R.id.input_otp);

            dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dialog.dismiss();

                }
            });


            dialog.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The input is trimmed and must keep at least two characters. Example: "  7 "
                    // trims to "7", length 1, so the tap is ignored and the dialog stays open;
                    // "1234" passes.
                    if (otpInput.getText().toString().trim().length() > 1) {
                        // Closed before the request, so the progress dialog that submitOtp shows
                        // is not hidden behind it.
                        dialog.dismiss();
                        submitOtp(otpInput.getText().toString().trim());
                    }

                }
            });

            dialog.show();
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends the OTP with the user's API token and the channel. The progress dialog shown here is
     * closed by onServerResponse, which hides it for every tag. progressDialog exists only after
     * onCreate.
     */
    public final void submitOtp(String otp) {
        try {


            if (ConnectivityUtils.instance.isConnected(getActivity())) {

                // The message is set before showProgress so the dialog opens with text already in
                // place.
                progressDialog.setMessage(AppConstants.MSG_LOADING);
                showProgress();
                Map<String, String> params = new HashMap<>();

                params.put(AppConstants.PARAM_USER, userSession.getUserApiToken());
                params.put(AppConstants.PARAM_OTP, otp);
                params.put(AppConstants.PARAM_CHANNEL, AppConstants.CHANNEL_ANDROID);

                // The result comes back to onServerResponse, whose first step hides the progress
                // dialog shown above.
                OtpApi.getInstance(getActivity()).request(responseListener, AppConstants.ACTION_VERIFY_OTP, params);

            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();

            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Builds the main tile list and wires its clicks. It runs from onCreateView and again for each
     * SUCCESS response, so the grid is rebuilt from any flags the refresh changed. The click
     * handler calls getMainTabs again and indexes that fresh list by position, which matches the
     * adapter as long as the session flags have not changed since this method last ran.
     */
    public final void populateMainTabs() {

        try {
            // getMainTabs adds tiles 24 and 1000 unconditionally, so an empty list comes back only
            // when it throws before its first add.
            List<HomeTabBean> tabItems = getMainTabs();

            if (!tabItems.isEmpty()) {

                // A second getMainTabs call builds the list the adapter holds; it equals tabItems
                // while the flags are unchanged.
                tabAdapter = new HomeTabAdapter(getActivity(), getMainTabs(), "");
                tabGrid.setAdapter(tabAdapter);

                tabGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {

                        Intent intent;

                        // Example: with only the prepaid flag "true", no login-response features
                        // on and no BBPS or settlement flags, the list is [1, 24, 1000]; position
                        // 0 opens OperatorsActivity for SERVICE_MOBILE and position 2 sends the
                        // call-me request.
                        switch (getMainTabs().get(position).getId()) {
                            case 1:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_MOBILE_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_MOBILE);
                                break;
                            case 2:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_DTH_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_DTH);
                                break;
                            case 3:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_POSTPAID_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_POSTPAID);
                                break;
                            case 4:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_BROADBAND_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_BROADBAND);
                                break;
                            case 5:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_LANDLINE_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_LANDLINE);
                                break;
                            case 6:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_DATACARD_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_DATACARD);
                                break;
                            case 7:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_DTH_CONN_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_DTH_CONNECTION);
                                break;
                            case 8:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_ELECTRICITY_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_ELECTRICITY);
                                break;
                            case 9:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_GAS_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_GAS);
                                break;
                            case 10:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_WATER_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_WATER);
                                break;
                            case 11:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_INSURANCE_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_INSURANCE);
                                break;
                            case 12:
                                // Tile 12 only shows a coming-soon toast and opens nothing.
                                Toast.makeText(getActivity(), getActivity().getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
                                return;
                            case 13:
                                // The transfer type is stored in the session before either screen
                                // opens, on the KYC path as well.
                                userSession.setDmrType(AppConstants.DMR_TYPE_IPAY);
                                // Mandatory KYC that is not yet approved leads to KYCIPayActivity;
                                // approved KYC, or KYC that is not mandatory, leads to
                                // MoneyIPayActivity.
                                if (userSession.getLoginResponse().isIpaydmrkycmandatory()) {
                                    if (userSession.getLoginResponse().isIsipaykycapproved()) {
                                        intent = new Intent(getActivity(), MoneyIPayActivity.class);

                                    } else {
                                        intent = new Intent(getActivity(), KYCIPayActivity.class);
                                    }
                                } else {
                                    intent = new Intent(getActivity(), MoneyIPayActivity.class);
                                }

                                break;
                            case 14:
                                intent = new Intent(getActivity(), MoneyActivity.class);
                                break;

                            case 15:

                                intent = new Intent(getActivity(), ClareMoneyActivity.class);

                                break;

                            case 18:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_UTILITIES_HOME));
                                // Sends SERVICE_UTILITIES_ALT, unlike the same id in the BBPS
                                // dialog.
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_UTILITIES_ALT);
                                break;

                            case 24:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_CHALLAN_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_CHALLAN);
                                break;
                            case 25:
                                intent = new Intent(getActivity(), DyanmicActivity.class);
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_WALLET);
                                // Fixed service id string for this tile; the description is the
                                // concatenation of PREFIX, the session's icon type,
                                // SERVICE_PLAY_STORE and SUFFIX in that order.
                                intent.putExtra(AppConstants.EXTRA_SERVICE_ID, "3001");
                                intent.putExtra(AppConstants.EXTRA_DESCRIPTION, AppConstants.PREFIX + userSession.getIconType() + AppConstants.SERVICE_PLAY_STORE + AppConstants.SUFFIX);
                                // The same SERVICE_PLAY_STORE constant serves as product code and
                                // as screen title.
                                intent.putExtra(AppConstants.EXTRA_PRODUCT_CODE, AppConstants.SERVICE_PLAY_STORE);
                                intent.putExtra(AppConstants.EXTRA_TITLE, AppConstants.SERVICE_PLAY_STORE);
                                break;
                            case 26:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_WALLET_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_WALLET);
                                break;

                            case 27:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_LOAN_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_LOAN);
                                break;
                            case 28:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_FASTAG_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_FASTAG);
                                break;
                            case 29:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_CABLETV_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_CABLETV);
                                break;
                            case 30:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_CLUBSANDASSOCIATIONS_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_CLUBS);
                                break;
                            case 31:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_CREDITCARD_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_CREDITCARD);
                                break;
                            case 32:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_EDUCATIONFEES_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_EDUCATION);
                                break;
                            case 33:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_HEALTHINSURANCE_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_HEALTH_INSURANCE);
                                break;
                            case 34:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_HOSPITAL_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_HOSPITAL);
                                break;
                            case 35:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_HOUSINGSOCIETY_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_HOUSING_SOCIETY);
                                break;
                            case 36:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_LIFEINSURANCE_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_LIFE_INSURANCE);
                                break;
                            case 37:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_LPGGAS_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_LPG_GAS);
                                break;
                            case 38:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_MUNICIPALSERVICES_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_MUNICIPAL_SERVICES);
                                break;
                            case 39:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_MUNICIPALTAXES_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_MUNICIPAL_TAXES);
                                break;
                            case 40:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_MUTUALFUND_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_MUTUAL_FUND);
                                break;
                            case 41:
                                intent = new Intent(getActivity(), OperatorsActivity.class);
                                intent.putExtra(AppConstants.EXTRA_TITLE, getActivity().getResources().getString(R.string.TITLE_SUBSCRIPTIONFEES_HOME));
                                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, AppConstants.SERVICE_SUBSCRIPTION_FEES);
                                break;
                            // Ids 50, 51, 52 and 55 open their screens with no extras.
                            case 50:
                                intent = new Intent(getActivity(), UsingMobRobUPIActivity.class);
                                break;
                            case 51:
                                intent = new Intent(getActivity(), UsingUPIActivity.class);
                                break;
                            case 52:
                                intent = new Intent(getActivity(), LoadMoneyActivity.class);
                                break;
                            case 55:
                                intent = new Intent(getActivity(), ScanPayActivity.class);
                                break;
                            case 1000:
                                // Id 1000 sends a call-me request instead of opening a screen. Its
                                // result is handled in onServerResponse.
                                requestCallMe();
                                return;
                            case 1001:
                                intent = new Intent(getActivity(), HistoryActivity.class);
                                break;
                            case 1002:
                                intent = new Intent(getActivity(), DMRHistoryActivity.class);
                                break;
                            case 1003:
                                // The literal "TEXT" in URL_UPI_LINK is replaced with the number
                                // from getWhatsappNumber, and the resulting URI is opened with
                                // ACTION_VIEW through the fragment itself, without the slide
                                // transition used by the other tiles.
                                Uri uri = Uri.parse(AppConstants.URL_UPI_LINK.replace("TEXT", userSession.getWhatsappNumber()));
                                intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                                return;
                            case 1500:
                                // Opens the bill category dialog and returns, so the shared
                                // start-and-animate tail is skipped.
                                showBbpsDialog();
                                return;

                            case 1100: {
                                Intent aepsIntent = new Intent(getActivity(), AepsPageActivity.class);
                                // Mode "0" here; the add-money button in onClick opens the same
                                // screen with mode "1".
                                aepsIntent.putExtra(AppConstants.EXTRA_AEPS_MODE, "0");
                                getActivity().startActivity(aepsIntent);
                                return;
                            }
                            case 1101:

                                // Opens the settlement chooser dialog instead of starting a screen
                                // directly.
                                showSettlementDialog();

                                return;

                            // Unknown ids do nothing, so a tile added to getMainTabs without a
                            // matching case here is silently inert.
                            default:
                                return;
                        }

                        // Shared tail for every case that breaks rather than returns.
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                    }
                });


            } else {
                // Hides the whole tab section rather than leaving an empty grid on screen.
                rootView.findViewById(R.id.tab).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Builds the role dashboard grid and wires its clicks. onCreateView calls it only for the
     * SDealer, MDealer and Dealer roles, where getDashboardTabs adds tiles 1701 and 1707
     * unconditionally, so the hide branch runs only if that list comes back empty after a failure.
     * As in populateMainTabs, the handler re-fetches the list and indexes it by position.
     */
    public final void populateDashboardTabs() {

        try {
            List<HomeTabBean> tabItems = getDashboardTabs();

            if (!tabItems.isEmpty()) {
                tabAdapter = new HomeTabAdapter(getActivity(), getDashboardTabs(), "");
                dashboardGrid.setAdapter(tabAdapter);

                dashboardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {

                        Intent intent;

                        // A fresh list from the same flags, so the position matches the adapter's
                        // list.
                        HomeTabBean tabBean = getDashboardTabs().get(position);
                        int tabId = tabBean.getId();
                        switch (tabId) {
                            case 1701:
                                intent = new Intent(getActivity(), CreateUserActivity.class);
                                break;

                            case 1702:
                                intent = new Intent(getActivity(), CreditandDebitActivity.class);
                                break;

                            // The three user list tiles share UserListActivity and differ only in
                            // the EXTRA_USER_TYPE string; they start through the fragment with the
                            // abc_anim_android_rl enter animation and return before the shared
                            // tail.
                            case 1703:
                                intent = new Intent(getActivity(), UserListActivity.class);

                                intent.putExtra(AppConstants.EXTRA_USER_TYPE, "MDealer");
                                startActivity(intent);

                                getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                                return;

                            case 1704:
                                intent = new Intent(getActivity(), UserListActivity.class);

                                intent.putExtra(AppConstants.EXTRA_USER_TYPE, "Dealer");
                                startActivity(intent);

                                getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                                return;

                            case 1705:
                                intent = new Intent(getActivity(), UserListActivity.class);

                                intent.putExtra(AppConstants.EXTRA_USER_TYPE, "Vendor");
                                startActivity(intent);

                                getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                                return;

                            case 1706:
                                // Ids 1701, 1702, 1706 and 1707 open their screens with no extras
                                // and use the shared slide_right transition below.
                                intent = new Intent(getActivity(), UserPaymentRequestActivity.class);

                                break;

                            case 1707:
                                intent = new Intent(getActivity(), DownActivity.class);
                                break;

                            // Any id outside 1701 to 1707 opens nothing.
                            default:

                                return;
                        }

                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                    }
                });


            } else {
                rootView.findViewById(R.id.dashtab).setVisibility(View.GONE);
            }
        } catch (Exception e) {

            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Writes session data into the header: the notice marquee, wallet labels and balances, and the
     * last recharge card. It runs at the end of onCreateView and again for each SUCCESS response.
     * An exception, for example a balance that is not a number or a time that does not parse,
     * stops the remaining steps and is only printed, not sent to CrashReporter, so later views
     * keep their previous text.
     */
    @SuppressLint("SetTextI18n")
    public final void bindRechargeInfo() {
        try {
            // A notice of zero or one character counts as empty: the text becomes a single space
            // and the view is hidden.
            if (userSession.buildNoticeHtml().length() > 1) {
                marqueeText.setVisibility(View.VISIBLE);
                marqueeText.setText(Html.fromHtml(userSession.buildNoticeHtml()));
            } else {
                marqueeText.setText(" ");
                marqueeText.setVisibility(View.GONE);
            }

            // Views are looked up on every call; rootView must already exist.
            mainBalanceLabel = rootView.findViewById(R.id.main_bal_text);
            mainBalanceLabel.setText(userSession.getLoginResponse().getMainwalletname());


            balanceText = rootView.findViewById(R.id.bal);

            dmrBalanceLabel = rootView.findViewById(R.id.dmr_bal_text);
            dmrBalanceLabel.setText(userSession.getLoginResponse().getDmrwalletname());

            dmrBalanceText = rootView.findViewById(R.id.dmr_bal);

            // Only the exact string "true" shows the second wallet; any other value hides its
            // label and amount and shows the main amount alone.
            if (userSession.getSeparateDmrBalance().equals("true")) {
                balanceText.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.dmr_bal_text).setVisibility(View.VISIBLE);
                dmrBalanceText.setVisibility(View.VISIBLE);

                // Double.valueOf parses the stored text and toString prints it back, so a stored
                // "250" appears as "250.0" after the currency symbol, and "1234.5" stays "1234.5".
                balanceText.setText(AppConstants.CURRENCY_SYMBOL + Double.valueOf(userSession.getUserBalance()).toString());
                dmrBalanceText.setText(AppConstants.CURRENCY_SYMBOL + Double.valueOf(userSession.getDmrUserBalance()).toString());
            } else {
                balanceText.setText(AppConstants.CURRENCY_SYMBOL + Double.valueOf(userSession.getUserBalance()).toString());
                rootView.findViewById(R.id.dmr_bal_text).setVisibility(View.GONE);
                dmrBalanceText.setVisibility(View.GONE);
            }

            todaySalesText = rootView.findViewById(R.id.today_sales);
            // Today's sales always show the currency symbol followed by "0" here.
            todaySalesText.setText(AppConstants.CURRENCY_SYMBOL + "0");

            rechargeProviderText = rootView.findViewById(R.id.recharge_provider);
            // Provider, number and amount come straight from the session strings with no
            // formatting, apart from the currency symbol before the amount.
            rechargeProviderText.setText(userSession.getProvider());

            rechargeNumberText = rootView.findViewById(R.id.recharge_mn);
            rechargeNumberText.setText(userSession.getMobileNumber());

            rechargeAmountText = rootView.findViewById(R.id.recharge_amount);
            rechargeAmountText.setText(AppConstants.CURRENCY_SYMBOL + userSession.getAmount());

            rechargeTimeText = rootView.findViewById(R.id.recharge_time);

            rechargeStatusText = rootView.findViewById(R.id.recharge_status);

            // The literal text "null" is treated like an empty time and clears the view.
            if (userSession.getTime().equals("null") || userSession.getTime().isEmpty())
                rechargeTimeText.setText("");

            else {
                // Input is year-month-day, a literal T, then 24-hour hours, minutes and seconds,
                // with no zone; a string in any other shape throws ParseException, which ends the
                // method in the catch.
                SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Date date = input.parse(userSession.getTime());
                // Output shows the short weekday, the day, the full month name, the year, then
                // HH:mm and the AM/PM marker after a colon; both formats use the device's default
                // locale.
                SimpleDateFormat timeFormat = new SimpleDateFormat("EE dd MMMM yyyy HH:mm:aa");
                rechargeTimeText.setText(timeFormat.format(date));
            }
            // Only the exact status "FAILED" is drawn red; every other status text, whatever it
            // says, is drawn in the fixed hex color below.
            if (userSession.getRechargeStatusText().equals("FAILED")) {
                rechargeStatusText.setTextColor(Color.RED);
                rechargeStatusText.setText(userSession.getRechargeStatusText());
            } else {
                rechargeStatusText.setTextColor(Color.parseColor("#259b24"));
                rechargeStatusText.setText(userSession.getRechargeStatusText());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the call-me request with a progress dialog. onServerResponse both closes the dialog and
     * handles the answer.
     */
    public final void requestCallMe() {
        try {


            if (ConnectivityUtils.instance.isConnected(getActivity())) {
                // The wait message comes from resources, unlike the MSG_LOADING constant used by
                // submitOtp and refreshHome.
                progressDialog.setMessage(getActivity().getString(R.string.please_wait));
                showProgress();

                HashMap<String, String> params = new HashMap<>();

                params.put(AppConstants.PARAM_USER, userSession.getUserApiToken());
                params.put(AppConstants.PARAM_CHANNEL, AppConstants.CHANNEL_ANDROID);

                // The call goes through BalanceApi with ACTION_BALANCE; the tag that comes back
                // decides which branch of onServerResponse handles it.
                BalanceApi.getInstance(getActivity()).request(responseListener, AppConstants.ACTION_BALANCE, params);


            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();

            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onServerResponse(String tag, String result) {

        try {
            // Runs first for every tag, including ones from requests that never showed the dialog;
            // hideProgress does nothing when it is not showing.
            hideProgress();
            // SUCCESS rebuilds the main tiles and the header from the session; the dashboard grid
            // is not rebuilt here.
            if (tag.equals("SUCCESS")) {

                populateMainTabs();

                bindRechargeInfo();

                if (parentListener != null) {
                    parentListener.onAction(userSession, null, "MENU", "2");
                }


            } else if (tag.equals("LOGINOTP")) {

                // LOGINOTP and FAILED both open the login screen and finish the host activity, so
                // this fragment goes away with it.
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

            } else if (tag.equals("899")) {
                // Banners are drawn from AppCache.bannerList; the result text is not used in this
                // branch.
                loadBanners();
            } else if (tag.equals("CALL")) {


                // The title is the literal tag text "CALL" and the body is the server's text.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(tag)
                        .setContentText(result).show();


            } else if (tag.equals("LOGOUT")) {

                // The stored token is replaced before leaving, so requests that read the token
                // afterwards send LOGOUT_TOKEN instead of the old value.
                userSession.setUserApiToken(AppConstants.LOGOUT_TOKEN);

                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();

                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                // Concatenating with "" turns a null result into the text "null" instead of
                // throwing.
                Toast.makeText(getActivity(), "" + result, Toast.LENGTH_LONG).show();

            } else if (tag.equals("101")) {


                // Tag "101" shows the server's own text in a warning, like the ERROR branch below.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(result)
                        .show();

            } else if (tag.equals("MOVE")) {

                new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.success))
                        .setContentText(result).show();
                // After the success dialog the home data reloads without a progress dialog, so the
                // success dialog is not covered.
                refreshHome(false);


            } else if (tag.equals("1317")) {

                // Tag "1317" shows the server text as a success and changes nothing else.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.success))
                        .setContentText(result)

                        .show();
            } else if (tag.equals("1282")) {


                // Tags "1282" and "302" both open the OTP dialog with the server text as its
                // summary.
                showOtpDialog(result);


            } else if (tag.equals("876")) {

                // Centered toast with the server text, then the KYC screen opens with
                // EXTRA_SERVICE_TYPE set to "false".
                Toast toast = Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                Intent intent = new Intent(getActivity(), KycActivity.class);
                intent.putExtra(AppConstants.EXTRA_SERVICE_TYPE, "false");
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);


            } else if (tag.equals("302")) {


                showOtpDialog(result);

            } else if (tag.equals("FAILED")) {

                startActivity(new Intent(getActivity(), LoginActivity.class));

                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

            } else if (tag.equals("ERROR")) {

                // ERROR shows the server's text; the final else below ignores the text and shows
                // the generic server message.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(result)
                        .show();

            } else {
                // Any tag not matched above ends here; a null tag throws at the first equals and
                // is recorded by the catch instead.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();

            }

        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();

        }

    }

    /**
     * Builds dashboard tiles from role and permission flags. Each role follows the same pattern:
     * 1701 first, 1702 when the add flag is "true" (labelled credit and debit when the reverse
     * flag is also "true", else credit only), then the list tiles that role may see, 1706 when the
     * request flag is "true", and 1707 last. Any other role gets an empty list. Example: a Dealer
     * with the add and vendor flags "true" and the rest not gets [1701, 1702, 1705, 1707].
     */
    public List<HomeTabBean> getDashboardTabs() {
        List<HomeTabBean> tabItems = new ArrayList<>();
        try {

            // SDealer may see all three user list tiles, 1703, 1704 and 1705, each behind its own
            // allow flag.
            if (userSession.getRole().equals("SDealer")) {

                tabItems.add(new HomeTabBean(1701, R.drawable.ic_adduser_new, getResources().getString(R.string.add_users_home), "1701"));

                if (userSession.getAddFlag().equals("true")) {
                    if (userSession.getReverseFlag().equals("true"))
                        tabItems.add(new HomeTabBean(1702, R.drawable.ic_credit_debit_new, getResources().getString(R.string.cr_dr_home), "1702"));

                    else
                        tabItems.add(new HomeTabBean(1702, R.drawable.ic_credit_debit_new, getResources().getString(R.string.cr_home), "1702"));
                }


                if (userSession.getAllowMDealer().equals("true"))
                    tabItems.add(new HomeTabBean(1703, R.drawable.team, getResources().getString(R.string.mdealer_list_home), "1703"));


                if (userSession.getAllowDealer().equals("true"))
                    tabItems.add(new HomeTabBean(1704, R.drawable.team, getResources().getString(R.string.dealer_list_home), "1704"));


                if (userSession.getAllowVendor().equals("true"))
                    tabItems.add(new HomeTabBean(1705, R.drawable.team, getResources().getString(R.string.vendor_list_home), "1705"));

                if (userSession.getRequest().equals("true"))
                    tabItems.add(new HomeTabBean(1706, R.drawable.user_payment_request, getResources().getString(R.string.user_payment_request_home), "1706"));

                tabItems.add(new HomeTabBean(1707, R.drawable.trans_downline, getResources().getString(R.string.downline_history_home), "1707"));
            }


            // MDealer may see 1704 and 1705 but never 1703.
            if (userSession.getRole().equals("MDealer")) {

                tabItems.add(new HomeTabBean(1701, R.drawable.ic_adduser_new, getResources().getString(R.string.add_users_home), "1701"));

                if (userSession.getAddFlag().equals("true")) {

                    if (userSession.getReverseFlag().equals("true"))
                        tabItems.add(new HomeTabBean(1702, R.drawable.ic_credit_debit_new, getResources().getString(R.string.cr_dr_home), "1702"));

                    else
                        tabItems.add(new HomeTabBean(1702, R.drawable.ic_credit_debit_new, getResources().getString(R.string.cr_home), "1702"));
                }


                if (userSession.getAllowDealer().equals("true"))
                    tabItems.add(new HomeTabBean(1704, R.drawable.team, getResources().getString(R.string.dealer_list_home), "1704"));


                if (userSession.getAllowVendor().equals("true"))
                    tabItems.add(new HomeTabBean(1705, R.drawable.team, getResources().getString(R.string.vendor_list_home), "1705"));

                if (userSession.getRequest().equals("true"))
                    tabItems.add(new HomeTabBean(1706, R.drawable.user_payment_request, getResources().getString(R.string.user_payment_request_home), "1706"));

                tabItems.add(new HomeTabBean(1707, R.drawable.trans_downline, getResources().getString(R.string.downline_history_home), "1707"));
            }


            // Dealer may see only the vendor list tile 1705.
            if (userSession.getRole().equals("Dealer")) {

                tabItems.add(new HomeTabBean(1701, R.drawable.ic_adduser_new, getResources().getString(R.string.add_users_home), "1701"));

                if (userSession.getAddFlag().equals("true")) {

                    if (userSession.getReverseFlag().equals("true"))
                        tabItems.add(new HomeTabBean(1702, R.drawable.ic_credit_debit_new, getResources().getString(R.string.cr_dr_home), "1702"));

                    else
                        tabItems.add(new HomeTabBean(1702, R.drawable.ic_credit_debit_new, getResources().getString(R.string.cr_home), "1702"));

                }


                if (userSession.getAllowVendor().equals("true"))
                    tabItems.add(new HomeTabBean(1705, R.drawable.team, getResources().getString(R.string.vendor_list_home), "1705"));

                if (userSession.getRequest().equals("true"))
                    tabItems.add(new HomeTabBean(1706, R.drawable.user_payment_request, getResources().getString(R.string.user_payment_request_home), "1706"));

                tabItems.add(new HomeTabBean(1707, R.drawable.trans_downline, getResources().getString(R.string.downline_history_home), "1707"));
            }


        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
        // Tiles added before an exception are still returned, so a failure partway yields a
        // shorter list rather than none.
        return tabItems;
    }

    /**
     * Returns one tile per enabled bill category, in the fixed order 28, 27, then 29 through 41.
     * It builds a new list on each call; showBbpsDialog calls it several times and getMainTabs
     * calls it to decide whether the BBPS tile appears. Fastag also appears in the main grid when
     * its flag is "true", so it can show up in both places.
     */
    public List<HomeTabBean> getBbpsTabs() {
        List<HomeTabBean> tabItems = new ArrayList<>();
        try {


            // Only the exact string "true" enables a category, as with every flag in this method.
            if (userSession.getFastagEnabled().equals("true"))
                tabItems.add(new HomeTabBean(28, R.drawable.ic_fastags, getResources().getString(R.string.fastag_HOME), "28"));


            if (userSession.getLoanEnabled().equals("true"))
                tabItems.add(new HomeTabBean(27, R.drawable.ic_loan, getResources().getString(R.string.loan_HOME), "27"));


            if (userSession.getCableTvEnabled().equals("true"))
                tabItems.add(new HomeTabBean(29, R.drawable.ic_cabletv, getResources().getString(R.string.cabletv_HOME), "29"));


            if (userSession.getClubsEnabled().equals("true"))
                tabItems.add(new HomeTabBean(30, R.drawable.ic_club, getResources().getString(R.string.clubsandassociations_HOME), "30"));

            if (userSession.getCreditCardEnabled().equals("true"))
                tabItems.add(new HomeTabBean(31, R.drawable.ic_crdr, getResources().getString(R.string.creditcard_HOME), "31"));

            if (userSession.getEducationFeesEnabled().equals("true"))
                tabItems.add(new HomeTabBean(32, R.drawable.ic_edufees, getResources().getString(R.string.educationfees_HOME), "32"));

            if (userSession.getHealthInsuranceEnabled().equals("true"))
                tabItems.add(new HomeTabBean(33, R.drawable.ic_healthinsurance, getResources().getString(R.string.healthinsurance_HOME), "33"));

            if (userSession.getHospitalEnabled().equals("true"))
                tabItems.add(new HomeTabBean(34, R.drawable.ic_hospital, getResources().getString(R.string.hospital_HOME), "34"));


            if (userSession.getHousingSocietyEnabled().equals("true"))
                tabItems.add(new HomeTabBean(35, R.drawable.ic_housing, getResources().getString(R.string.housingsociety_HOME), "35"));

            if (userSession.getLifeInsuranceEnabled().equals("true"))
                tabItems.add(new HomeTabBean(36, R.drawable.ic_life_insu, getResources().getString(R.string.lifeinsurance_HOME), "36"));

            if (userSession.getLpgGasEnabled().equals("true"))
                tabItems.add(new HomeTabBean(37, R.drawable.ic_gas_icon, getResources().getString(R.string.lpggas_HOME), "37"));

            if (userSession.getMunicipalServicesEnabled().equals("true"))
                tabItems.add(new HomeTabBean(38, R.drawable.ic_municipalservices, getResources().getString(R.string.municipalservices_HOME), "38"));


            if (userSession.getMunicipalTaxesEnabled().equals("true"))
                tabItems.add(new HomeTabBean(39, R.drawable.ic_municipaltaxes, getResources().getString(R.string.municipaltaxes_HOME), "39"));

            if (userSession.getMutualFundEnabled().equals("true"))
                tabItems.add(new HomeTabBean(40, R.drawable.ic_mutualfund, getResources().getString(R.string.mutualfund_HOME), "40"));

            if (userSession.getSubscriptionFeesEnabled().equals("true"))
                tabItems.add(new HomeTabBean(41, R.drawable.ic_subfees, getResources().getString(R.string.subscriptionfees_HOME), "41"));


        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
        return tabItems;
    }

    /**
     * Builds the main tiles in display order, and that order is what the click handler's positions
     * refer to. Example: with only the prepaid and fastag flags "true", no login-response features
     * and no settlement flags, the list is [1, 28, 24, 28's BBPS tile 1500, 1000], since fastag
     * also makes getBbpsTabs non-empty.
     */
    public List<HomeTabBean> getMainTabs() {
        List<HomeTabBean> tabItems = new ArrayList<>();
        try {

            // Requires both the native flag "true" and hasNativeApi("native").
            if (userSession.getNativeFlag().equals("true") && userSession.hasNativeApi("native"))
                tabItems.add(new HomeTabBean(52, R.drawable.ic_upi_icon, getResources().getString(R.string.title_nav_money), "52"));


            // Either the string flag or the login response's boolean shows the AEPS tile; its
            // label carries a trailing newline.
            if (userSession.getAepsEnabled().equals("true") || userSession.getLoginResponse().getEnableekoaeps())
                tabItems.add(new HomeTabBean(1100, R.drawable.ic_ap, "AEPS\n", "1100"));

            if (userSession.getPrepaidEnabled().equals("true"))
                tabItems.add(new HomeTabBean(1, R.drawable.ic_prepaid, getResources().getString(R.string.MOBILE_HOME), "1"));

            if (userSession.getDthEnabled().equals("true"))
                tabItems.add(new HomeTabBean(2, R.drawable.ic_dishtv, getResources().getString(R.string.DTH_HOME), "2"));

            if (userSession.getPostpaidEnabled().equals("true"))
                tabItems.add(new HomeTabBean(3, R.drawable.ic_postpaid, getResources().getString(R.string.POSTPAID_HOME), "3"));

            if (userSession.getElectricityEnabled().equals("true"))
                tabItems.add(new HomeTabBean(8, R.drawable.ic_elect, getResources().getString(R.string.ELECTRICITY_HOME), "8"));


            // Transfer tiles 13, 14 and 15 take their labels from names stored in the session
            // rather than from resources.
            if (userSession.getIpayFlag().equals("true"))
                tabItems.add(new HomeTabBean(13, R.drawable.ic_home_money, userSession.getIpayDmrName(), "13"));


            if (userSession.getImpsEkoEnabled().equals("true"))
                tabItems.add(new HomeTabBean(14, R.drawable.ic_money_four, userSession.getEkoName(), "14"));

            if (userSession.getImpsTwoEnabled().equals("true"))
                tabItems.add(new HomeTabBean(15, R.drawable.ic_money_two, userSession.getClareName(), "15"));

            if (userSession.getLoginResponse().isEnablegoogleplayrecharge())
                tabItems.add(new HomeTabBean(25, R.drawable.play_store, AppConstants.LABEL_PLAY_STORE, "25"));

            if (userSession.getFastagEnabled().equals("true"))
                tabItems.add(new HomeTabBean(28, R.drawable.ic_fastags, getResources().getString(R.string.fastag_HOME), "28"));

            // Challan is added for every user, with no flag check.
            tabItems.add(new HomeTabBean(24, R.drawable.ic_challan, getResources().getString(R.string.CHALLAN_HOME), "24"));

            if (userSession.getGasEnabled().equals("true"))
                tabItems.add(new HomeTabBean(9, R.drawable.ic_gas_icon, getResources().getString(R.string.GAS_HOME), "9"));

            if (userSession.getBroadbandEnabled().equals("true"))
                tabItems.add(new HomeTabBean(4, R.drawable.ic_router, getResources().getString(R.string.BROADBAND_HOME), "4"));

            if (userSession.getLandlineEnabled().equals("true"))
                tabItems.add(new HomeTabBean(5, R.drawable.ic_telephone, getResources().getString(R.string.LANDLINE_HOME), "5"));

            if (userSession.getInsuranceEnabled().equals("true"))
                tabItems.add(new HomeTabBean(11, R.drawable.ic_umbrella, getResources().getString(R.string.INSURANCE_HOME), "11"));

            if (userSession.getLoginResponse().isEnableutilities())
                tabItems.add(new HomeTabBean(18, R.drawable.ic_utilities, getResources().getString(R.string.TITLE_UTILITIES_HOME), "18"));

            if (userSession.getLoginResponse().isEnablewalletrecharge())
                tabItems.add(new HomeTabBean(26, R.drawable.ic_wallet, getResources().getString(R.string.TITLE_WALLET_HOME), "26"));

            if (userSession.getWaterBillEnabled().equals("true"))
                tabItems.add(new HomeTabBean(10, R.drawable.ic_water, getResources().getString(R.string.WATER_HOME), "10"));


            if (userSession.getDthConnectionEnabled().equals("true"))
                tabItems.add(new HomeTabBean(7, R.drawable.ic_dish_conn, getResources().getString(R.string.DTH_CONN_HOME), "7"));

            if (userSession.getBusBookingEnabled().equals("true"))
                tabItems.add(new HomeTabBean(12, R.drawable.ic_bus, getResources().getString(R.string.BUS_HOME), "12"));

            // The BBPS entry appears only when at least one bill category is enabled, so the
            // dialog it opens has tiles.
            if (getBbpsTabs().size() > 0)
                tabItems.add(new HomeTabBean(1500, R.drawable.ic_utilities, "BBPS", "1500"));

            // One settlement tile covers both settlement flags; its dialog then offers one tile
            // per enabled flag.
            if (userSession.getAepsSettlementEnabled().equals("true") || userSession.getEkoSettlementEnabled().equals("true"))
                tabItems.add(new HomeTabBean(1101, R.drawable.ic_money_bag, getResources().getString(R.string.settlement), "1101"));

            // Always added last, so the call-me tile ends the grid.
            tabItems.add(new HomeTabBean(1000, R.drawable.question, getResources().getString(R.string.Call_Me), "1000"));


        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
        return tabItems;
    }

    /**
     * Called through HomeActionListener. A full home refresh happens only when both beans are
     * non-null. A null action throws; the catch records it, and the image loader step is
     * skipped.
     */
    @Override
    public void onAction(SessionPrefs session, RechargeBean rechargeBean, String action, String option) {
        try {

            if (session != null && rechargeBean != null) {
                refreshHome(false);

            }

            // "log" and "logall" are checked by separate ifs, and only the second asks to log out
            // every device.
            if (action.equals("log"))

                requestLogout(false);

            if (action.equals("logall"))

                requestLogout(true);

            if (action.equals("BAL")) {
                // The push service calls from its worker thread; views are drawn on the main thread.
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the balances from the session at run time, so the values shown are
                        // the ones stored when the runnable executes.
                        balanceText.setText(AppConstants.CURRENCY_SYMBOL + Double.valueOf(userSession.getUserBalance()).toString());
                        dmrBalanceText.setText(AppConstants.CURRENCY_SYMBOL + Double.valueOf(userSession.getDmrUserBalance()).toString());
                    }
                });
            }


            ImageLoader imageLoader = ImageLoader.getInstance();
            if (!imageLoader.isInited()) {
                imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
            }
        } catch (Exception e) {

            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Requests the banner list. The response comes through onServerResponse; no progress dialog is
     * shown.
     */
    public void fetchBanners() {
        try {


            if (ConnectivityUtils.instance.isConnected(getActivity())) {


                Map<String, String> params = new HashMap<>();

                params.put(AppConstants.PARAM_USER, userSession.getUserApiToken());
                params.put(AppConstants.PARAM_CHANNEL, AppConstants.CHANNEL_ANDROID);

                // The reply goes to onServerResponse like every other request made here.
                BannerApi.getInstance(getActivity()).request(responseListener, AppConstants.ACTION_BANNERS, params);

            } else {


                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();

            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * onServerResponse calls this for every tag, so it must stay safe when nothing is showing; the
     * isShowing check provides that.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        try {

            // The refresh button is the only caller that reloads home data with the progress
            // dialog visible.
            if (v.getId() == R.id.refresh_fab) {
                refreshHome(true);

            } else if (v.getId() == R.id.add_money) {

                // With the native flag "true" the add-money button opens AepsPageActivity in mode
                // "1"; otherwise it shows a coming-soon toast.
                if (userSession.getNativeFlag().equals("true")) {
                    Intent intent = new Intent(getActivity(), AepsPageActivity.class);
                    intent.putExtra(AppConstants.EXTRA_AEPS_MODE, "1");
                    getActivity().startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();

                }


            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public TextView panelNameText;

    /**
     * Fills the slider from AppCache.bannerList, one URL banner per entry, or a single logo banner
     * when the list is empty. Spaces in each URL are replaced with %20 before use; example: "promo
     * one.png" becomes "promo%20one.png".
     */
    public final void loadBanners() {
        try {
            List<BannerItem> banners = new ArrayList<BannerItem>();


            if (AppCache.bannerList.size() > 0 && AppCache.bannerList != null) {

                for (int i = 0; i < AppCache.bannerList.size(); i++) {
                    banners.add(new UrlBannerItem(AppCache.bannerList.get(i).getBannerurl().replaceAll(" ", "%20")));
                }

            } else {
                banners.add(new ResourceBannerItem(R.drawable.logo));
            }


            // setBanners receives the complete list at once, replacing what the slider showed
            // before.
            bannerSlider.setBanners(banners);

            bannerSlider.setOnBannerClickListener(new BannerClickListener() {
                @Override
                public void onBannerClick(int position) {
                }
            });


        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The isShowing check keeps a second request from calling show on a dialog already visible.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        try {

            // Results with other request codes are ignored here.
            if (requestCode == PAYMENT_REQUEST_CODE) {

                if (resultCode == Activity.RESULT_OK) {

                    String result = data.getStringExtra("result");

                    // The result text is logged only when DEBUG_ENABLED is set.
                    if (AppConstants.DEBUG_ENABLED) {
                        Log.e(TAG, result.toString());
                    }
                } else if (resultCode == Activity.RESULT_CANCELED && data != null) {

                    String result = data.getStringExtra("result");

                    if (result != null) {
                        result.equalsIgnoreCase("");
                    }
                }
                // Runs for every result code that comes back with PAYMENT_REQUEST_CODE, so
                // balances reload whether the payment finished or was cancelled.
                refreshHome(false);
            }
        } catch (Exception e) {

            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Reloads the home data. withProgress decides whether the blocking progress dialog appears;
     * onServerResponse closes it either way.
     */
    public final void refreshHome(boolean withProgress) {
        try {

            if (ConnectivityUtils.instance.isConnected(getActivity())) {
                if (withProgress) {

                    progressDialog.setMessage(AppConstants.MSG_LOADING);
                    showProgress();
                }
                HashMap<String, String> params = new HashMap<>();


                // The parameter map stays empty; the session's registration id, FLAG_VALUE and
                // true travel as separate arguments to HomeDataApi.
                HomeDataApi.getInstance(getActivity()).request(responseListener, userSession.getRegId(), AppConstants.FLAG_VALUE, true, AppConstants.ACTION_HOME, params);
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();

            }
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflates the home layout and binds what the session already holds. Fresh data replaces
        // it once the requests started here return to onServerResponse.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        coordinatorLayout = rootView.findViewById(R.id.coordinatorhome);
        marqueeText = rootView.findViewById(R.id.marqueetext);
        // Starts at full width with content height until the posted runnable below pins it to its
        // laid-out size.
        marqueeText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));


        // Same one-character threshold as bindRechargeInfo.
        if (userSession.buildNoticeHtml().length() > 1) {
            marqueeText.setVisibility(View.VISIBLE);
            marqueeText.setText(Html.fromHtml(userSession.buildNoticeHtml()));
        } else {
            marqueeText.setText(" ");
            marqueeText.setVisibility(View.GONE);
        }


        // A TextView marquee scrolls only while single-line and selected, so both calls are needed
        // for the notice to move.
        marqueeText.setSingleLine(true);
        marqueeText.setSelected(true);
        // Pin the marquee to its measured size once it has been laid out
        marqueeText.post(new Runnable() {
            @Override
            public void run() {
                marqueeText.setLayoutParams(
                        new RelativeLayout.LayoutParams(marqueeText.getWidth(), marqueeText.getHeight()));
            }
        });

        try {


            bannerSlider = rootView.findViewById(R.id.banner_slider1);
            // Asynchronous; the slider is filled later, when onServerResponse calls loadBanners.
            fetchBanners();
            titleText = rootView.findViewById(R.id.textbox);
            // Must be bound before populateMainTabs on the next lines sets its adapter.
            tabGrid = rootView.findViewById(R.id.gridviewtab);
            populateMainTabs();
            // The title is set after populateMainTabs, so it still appears when the tab section is
            // hidden.
            titleText.setText(getString(R.string.recharge_paybills));


            panelNameText = rootView.findViewById(R.id.panel_name);
            dashboardGrid = rootView.findViewById(R.id.gridviewtabdash);


            // The same three roles for which getDashboardTabs produces tiles; every other role
            // hides the dashboard section.
            if (userSession.getRole().equals("SDealer") || userSession.getRole().equals("MDealer") || userSession.getRole().equals("Dealer")) {
                panelNameText.setText("Dashboard");
                populateDashboardTabs();
            } else {
                rootView.findViewById(R.id.dashtab).setVisibility(View.GONE);
            }

            // Silent reload; its SUCCESS response rebuilds the tiles and header shown here.
            refreshHome(false);

            // Binds the header from what the session already holds, before the reload answers.
            bindRechargeInfo();
        } catch (Exception e) {
            // When setup fails, the recharge card still shows the raw stored time string,
            // unformatted.
            rechargeTimeText = rootView.findViewById(R.id.recharge_time);
            rechargeTimeText.setText(userSession.getTime());

            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
        // Both click listeners are attached after the try, so the buttons work even when setup
        // above failed.
        rootView.findViewById(R.id.add_money).setOnClickListener(this);

        rootView.findViewById(R.id.refresh_fab).setOnClickListener(this);
        return rootView;
    }

    @Override

    public void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate; the fragment is already attached, so getActivity returns the
        // host here.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        // The session and preferences are created before anything else uses them; onCreateView
        // reads the session right away.
        userSession = new SessionPrefs(getActivity());
        appPreferences = new AppPreferences(getActivity());
        // Every API request made here passes this listener, so all results land in onServerResponse.
        responseListener = this;
        homeListener = this;
        // Static reference; the most recently created HomeFragment replaces any earlier one, and
        // onDestroy clears it.
        AppConstants.homeActionListener = this;
        // Read only once, so a listener stored in activityCallback after this point is not picked
        // up.
        parentListener = AppConstants.activityCallback;
        // Not cancelable by the user. It closes only through hideProgress, which onServerResponse
        // calls for every tag.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        // The image loader is initialized once; onAction repeats the same guard.
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        }


    }


    @Override
    public void onDestroy() {
        // Only while the static slot still holds this fragment, so a newer one keeps it.
        if (AppConstants.homeActionListener == this) AppConstants.homeActionListener = null;
        // The static slot is cleared before the superclass teardown runs.
        super.onDestroy();
    }
}
