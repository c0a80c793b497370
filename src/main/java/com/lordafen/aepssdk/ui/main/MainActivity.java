/*
 * Shows a home screen with a close button, a title taken from the session's setting response, and
 * a three-column grid of menu entries built from the session configuration. A view model supplies
 * a bank list and a loading state as LiveData. When banks arrive they are stored in the session
 * manager, and if the configuration asks for direct launch, the configured action opens at once.
 * Menu taps and direct launches route the same way: authentication actions start
 * AuthenticateActivity with fixed codes, and the rest start ActionActivity with a localized menu
 * label. Views are resolved lazily on first use, so onCreate must set the content view before the
 * menu or header code runs.
 */
package com.lordafen.aepssdk.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import viewmodel.MainActivityViewModel;

import com.lordafen.aepssdk.data.Bank;
import com.lordafen.aepssdk.data.DirectLaunch;
import com.lordafen.aepssdk.data.DirectLaunchKt;
import com.lordafen.aepssdk.data.MainMenu;
import com.lordafen.aepssdk.data.MenuAction;
import com.lordafen.aepssdk.data.SettingResponse;
import com.lordafen.aepssdk.ui.action.ActionActivity;
import com.lordafen.aepssdk.ui.authenticate.AuthenticateActivity;
import com.lordafen.aepssdk.util.config.AepsConfiguration;

import state.LoadingState;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.lordafen.aepssdk.R;

import session.AepsSessionManager;

import decoration.ItemSpacingDecoration;

import dialog.LoadingDialog;

public final class MainActivity extends AppCompatActivity implements MenuAdapter.OnMenuItemClickListener {
    /**
     * Holds the dialog shown for the most recent LOADING state; it is null until the first one,
     * and DISMISS reads it to close it.
     */
    public LoadingDialog loadingDialog;
    public MenuAdapter menuAdapter;
    /**
     * Each lazy view reference runs findViewById once, on the first getValue, and caches the
     * result. It must not be read before setContentView, because a null lookup then fails the
     * not-null check in the matching getter.
     */
    public final Lazy closeLazy;
    public final Lazy titleLazy;
    public final Lazy headerImageLazy;
    public final Lazy guidelineLazy;
    public final Lazy menuRecyclerLazy;
    public MainActivityViewModel mainActivityViewModel;

    public MainActivity() {
        this.closeLazy = LazyKt.lazy(new Function0<ImageView>() {
            @Override
            public ImageView invoke() {
                return MainActivity.this.findViewById(R.id.close);
            }
        });
        this.titleLazy = LazyKt.lazy(new Function0<TextView>() {
            @Override
            public TextView invoke() {
                return MainActivity.this.findViewById(R.id.titleText);
            }
        });
        this.headerImageLazy = LazyKt.lazy(new Function0<ImageView>() {
            @Override
            public ImageView invoke() {
                return MainActivity.this.findViewById(R.id.headerImage);
            }
        });
        this.guidelineLazy = LazyKt.lazy(new Function0<Guideline>() {
            @Override
            public Guideline invoke() {
                return MainActivity.this.findViewById(R.id.guideline);
            }
        });
        this.menuRecyclerLazy = LazyKt.lazy(new Function0<RecyclerView>() {
            @Override
            public RecyclerView invoke() {
                return MainActivity.this.findViewById(R.id.menuRecycler);
            }
        });
    }

    public final ImageView getClose() {
        Object value = this.closeLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-close>(...)");
        return (ImageView) value;
    }

    public final TextView getTitleTextView() {
        Object value = this.titleLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-titleTextView>(...)");
        return (TextView) value;
    }

    public final RecyclerView getMenuRecyclerView() {
        Object value = this.menuRecyclerLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-menuRecyclerView>(...)");
        return (RecyclerView) value;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained through ViewModelProvider, so the same view model instance is kept across
        // configuration changes of this activity.
        this.mainActivityViewModel = new ViewModelProvider(this).get(MainActivityViewModel.class);
        // Must come before initMenu and setupHeader, whose lazy view lookups would otherwise find
        // nothing and throw.
        setContentView(R.layout.activity_main);
        initMenu();
        setupHeader();
        // Registered last because the bank-list observer may start another activity as soon as
        // direct launch is configured.
        setupListeners();
    }

    public final void setupListeners() {
        MainActivityViewModel mainActivityViewModel = this.mainActivityViewModel;
        MainActivityViewModel checkedViewModel = null;
        // The uninitialized-property call always throws, so the null assignment after it never
        // runs; reaching it means the view model was not set in onCreate.
        if (mainActivityViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainActivityViewModel");
            mainActivityViewModel = null;
        }
        LiveData<List<Bank>> bankList = mainActivityViewModel.getBankList();
        final Function1 bankListHandler = new Function1<List<? extends Bank>, Unit>() {
            // Ignores a null list. Otherwise it replaces the session's banks with the loaded list
            // and checks the session configuration; with no direct-launch entry, or with direct
            // launch off, nothing more happens and the user picks from the menu.
            public final void onBanksLoaded(List<Bank> list) {
                if (list == null) {
                    return;
                }
                AepsSessionManager session = AepsSessionManager.Companion.getInstance();
                session.setBanks(new ArrayList<>());
                session.setBanks(list);
                AepsConfiguration configuration = session.getConfiguration();
                DirectLaunch directLaunch = configuration.getDirectLaunch();
                if (directLaunch == null || !directLaunch.isDirectLaunch()) {
                    return;
                }
                MenuAction action = configuration.getDirectLaunch().getAction();
                String label;
                String message;
                // The four transaction actions map to their localized menu labels and fall through
                // to ActionActivity. The three authentication actions start AuthenticateActivity
                // with the same codes as onMenuItemClick and return. Any other action does
                // nothing. For example, DAILY_2FA_AADHAR_PAY starts authentication with WAPY and
                // DAILY.
                switch (action) {
                    case CASH_WITHDRAWAL:
                        label = MainActivity.this.getString(R.string.aeps_menu_withdrawal);
                        message = "getString(R.string.aeps_menu_withdrawal)";
                        break;
                    case AADHAR_PAY:
                        label = MainActivity.this.getString(R.string.aeps_menu_aadhar_pay);
                        message = "getString(R.string.aeps_menu_aadhar_pay)";
                        break;
                    case BALANCE_ENQUIRY:
                        label = MainActivity.this.getString(R.string.aeps_menu_enquiry);
                        message = "getString(R.string.aeps_menu_enquiry)";
                        break;
                    case MINI_STATEMENT:
                        label = MainActivity.this.getString(R.string.aeps_menu_mini_statement);
                        message = "getString(R.string.aeps_menu_mini_statement)";
                        break;
                    case EKYC:
                        AuthenticateActivity.INSTANCE.start(MainActivity.this, "", "EKYC", false, "");
                        return;
                    case DAILY_2FA_AEPS:
                        AuthenticateActivity.INSTANCE.start(MainActivity.this, "WAP", "DAILY", false, "");
                        return;
                    case DAILY_2FA_AADHAR_PAY:
                        AuthenticateActivity.INSTANCE.start(MainActivity.this, "WAPY", "DAILY", false, "");
                        return;
                    default:
                        return;
                }
                // message is used only as the description reported if label turns out null.
                Intrinsics.checkNotNullExpressionValue(label, message);
                ActionActivity.Companion.launch(MainActivity.this, label);
            }

            @Override
            public Unit invoke(List<? extends Bank> list) {
                onBanksLoaded((List<Bank>) list);
                return Unit.INSTANCE;
            }
        };
        // Observation is tied to this activity's lifecycle, so the handler runs only while the
        // activity is at least started and is removed when it is destroyed.
        bankList.observe(this, new LiveDataObserver(bankListHandler));
        MainActivityViewModel viewModel = this.mainActivityViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainActivityViewModel");
        } else {
            checkedViewModel = viewModel;
        }
        // Forwards each loading state to updateLoadingDialog; a null state fails the not-null
        // check before it gets there.
        checkedViewModel.loadingStateLiveData().observe(this, new LiveDataObserver(new Function1<LoadingState, Unit>() {
            @Override
            public Unit invoke(LoadingState it) {
                Intrinsics.checkNotNullExpressionValue(it, "it");
                updateLoadingDialog(it);
                return Unit.INSTANCE;
            }
        }));
    }

    public final void setupHeader() {
        // The close icon only finishes this activity.
        getClose().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });
        SettingResponse settingResponse = AepsSessionManager.Companion.getInstance().getSettingResponse();
        // Relies on the session already holding a setting response; a null response would throw
        // here.
        getTitleTextView().setText(String.valueOf(settingResponse.getAepshomescreennotes()));
    }

    public final void initMenu() {
        setupMenuGrid();
    }

    public final void setupMenuGrid() {
        // Menu entries come from the configuration's menu list, converted with this activity as
        // context. A three-column grid lays them out, so seven entries fill three rows of 3, 3 and
        // 1.
        ArrayList<MainMenu> menus = DirectLaunchKt.convertToMainMenu(this, AepsSessionManager.Companion.getInstance().getConfiguration().getMenus());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // This activity is given as the click listener, so taps reach onMenuItemClick.
        this.menuAdapter = new MenuAdapter(this, menus, this);
        RecyclerView menuRecyclerView = getMenuRecyclerView();
        menuRecyclerView.setLayoutManager(gridLayoutManager);
        MenuAdapter menuAdapter = this.menuAdapter;
        if (menuAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("menuAdapter");
            menuAdapter = null;
        }
        menuRecyclerView.setAdapter(menuAdapter);
        // Spacing comes from the spacing dimension resource, resolved with the application
        // context.
        getMenuRecyclerView().addItemDecoration(new ItemSpacingDecoration(getApplicationContext(), R.dimen.spacing));
    }

    /**
     * LOADING creates a fresh dialog with the bank-request message, keeps it in loadingDialog, and
     * shows it under the tag loadingDialog. DISMISS closes the last kept dialog if there is one.
     * Any other state is ignored.
     */
    public final void updateLoadingDialog(LoadingState state) {
        switch (state) {
            case LOADING: {
                String message = getString(R.string.aeps_bank_req_message);
                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.aeps_bank_req_message)");
                LoadingDialog newInstance = LoadingDialog.newInstance(message);
                this.loadingDialog = newInstance;
                if (newInstance == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                    newInstance = null;
                }
                newInstance.show(getSupportFragmentManager(), "loadingDialog");
                break;
            }
            case DISMISS: {
                // The null check covers a DISMISS that arrives before any LOADING.
                DialogFragment dialog = this.loadingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onMenuItemClick(String name) {
        // Routes by comparing the tapped name with localized strings, so the three authentication
        // entries must carry exactly those strings as names. For example, a name equal to
        // aeps_menu_daily_aeps starts authentication with WAP and DAILY, and any unmatched name
        // goes to ActionActivity as its label.
        Intrinsics.checkNotNullParameter(name, "name");
        // Mask 16 leaves the fifth argument of start at its default value.
        if (Intrinsics.areEqual(name, getString(R.string.aeps_menu_ekyc))) {
            AuthenticateActivity.INSTANCE.start(this, "", "EKYC", false, "");
        } else if (Intrinsics.areEqual(name, getString(R.string.aeps_menu_daily_aeps))) {
            AuthenticateActivity.INSTANCE.start(this, "WAP", "DAILY", false, "");
        } else if (Intrinsics.areEqual(name, getString(R.string.aeps_menu_daily_aadhar_pay))) {
            AuthenticateActivity.INSTANCE.start(this, "WAPY", "DAILY", false, "");
        } else {
            ActionActivity.Companion.launch(this, name);
        }
    }
}
