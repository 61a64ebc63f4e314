/*
 * Builds the main screen's drawer from the login type stored in the TURSAN prefs, mapping each
 * menu item to a fragment factory by position, and shows the chosen fragment in a single
 * container. The company name and image from the prefs fill the drawer header. Drawer picks, the
 * first-start default and the two screen-switch callbacks all go through showFragment, and
 * shownItem tracks which drawer item is on screen so a repeat pick is ignored.
 */
package com.valdaro.vitaapp.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;
import com.valdaro.vitaapp.R;
import com.valdaro.vitaapp.base.interfaces.ChangeServiceLocationMenuInterface;
import com.valdaro.vitaapp.base.interfaces.ChangeServiceNoUseInterface;
import com.valdaro.vitaapp.helpers.EnumHelper;
import com.valdaro.vitaapp.ui.activity.Profile.ProfileFragment;
import com.valdaro.vitaapp.ui.fragments.HomeAddressFragment;
import com.valdaro.vitaapp.ui.fragments.NotificationListMenuFragment;
import com.valdaro.vitaapp.ui.fragments.ActiveAndComplatedSurveyFragment;
import com.valdaro.vitaapp.ui.fragments.SuggestionListFragment;
import com.valdaro.vitaapp.ui.fragments.BiTaksiPromotionFragment;
import com.valdaro.vitaapp.ui.fragments.InfoFragment;
import com.valdaro.vitaapp.ui.fragments.OnlinePaymentFragment;
import com.valdaro.vitaapp.ui.fragments.CameraFragment;
import com.valdaro.vitaapp.ui.fragments.QRReaderFragment;
import com.valdaro.vitaapp.ui.fragments.ServiceChangeAndNoUseFragment;
import com.valdaro.vitaapp.ui.fragments.ServiceLocationFragment;
import com.valdaro.vitaapp.ui.fragments.PersonnelServiceListFragment;
import com.valdaro.vitaapp.ui.fragments.ServiceDestinationStopsFragment;
import com.valdaro.vitaapp.ui.fragments.ServiceDestinationsFragment;
import com.valdaro.vitaapp.ui.fragments.ServiceInfoFragment;
import com.valdaro.vitaapp.ui.fragments.ServicesStatusesListFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Main screen: the action bar, a navigation drawer with the screens of the user's login type, and
 * the container that shows the chosen screen.
 */
public class MainActivity extends AppCompatActivity implements ChangeServiceLocationMenuInterface, ChangeServiceNoUseInterface {

    /**
     * The AuthType pref is compared against these ordinal + 1 values, so stored types start at 1;
     * since every one is at least 1, an unset pref (-1) matches none and the drawer stays empty.
     */
    private static final int STUDENT = EnumHelper.LoginType.STUDENT.ordinal() + 1;
    private static final int PERSONNEL = EnumHelper.LoginType.PERSONNEL.ordinal() + 1;
    private static final int TURSAN_PERSONNEL = EnumHelper.LoginType.TURSAN_PERSONNEL.ordinal() + 1;

    /**
     * A menu item's id is its index here: addDrawerItem uses the list size as both id and order
     * before adding, so ids run 0, 1, 2 with no gaps.
     */
    private final List<Supplier<Fragment>> drawerFragments = new ArrayList<>();
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private int authType;
    /**
     * -1 marks that no drawer item, or a screen reached outside the drawer, is showing, so any
     * pick makes a fresh fragment.
     */
    private int shownItem = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        SharedPreferences sharedPref = getSharedPreferences("TURSAN", MODE_PRIVATE);
        authType = sharedPref.getInt("AuthType", -1);

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        TextView companyNameTextView = navigationView.getHeaderView(0).findViewById(R.id.lbl_company_name);
        ImageView companyImageView = navigationView.getHeaderView(0).findViewById(R.id.iv_company_image);
        companyNameTextView.setText(sharedPref.getString("CompanyName", ""));
        String companyImage = sharedPref.getString("CompanyImage", null);
        // A missing or empty image URL leaves the header image as the layout sets it.
        if (companyImage != null && !companyImage.isEmpty()) {
            Picasso.with(this).load(companyImage).into(companyImageView);
        }

        // The drawer must be filled before the default screen below reads its first entry.
        setupDrawer();
        navigationView.setNavigationItemSelectedListener(item -> {
            // The screen already shown stays: a fresh copy would look its views up among the old one's.
            // An item that opens an activity (the card reader) gives no fragment.
            if (item.getItemId() != shownItem) {
                // Example: for a student, item 7 is the service usage screen, the eighth item
                // added for that type.
                Fragment fragment = drawerFragments.get(item.getItemId()).get();
                if (fragment != null) {
                    shownItem = item.getItemId();
                    showFragment(fragment);
                }
            }
            drawerLayout.closeDrawers();
            return true;
        });

        // SelectHourAvtivity and ProfileAddressActivity come back here with "Profile" = true.
        if (savedInstanceState == null && getIntent().getBooleanExtra("Profile", false)) {
            showFragment(new ProfileFragment());
        } else if (savedInstanceState == null && !drawerFragments.isEmpty()) {
            shownItem = 0;
            // Item 0 is a fragment for each of the three login types, never one of the
            // null-returning activity items.
            showFragment(drawerFragments.get(0).get());
        }
    }

    /**
     * One drawer item for each main-screen fragment, shown by login type.
     */
    private void setupDrawer() {
        addDrawerItem("SERVİS KONUMU", ServiceLocationFragment::new, STUDENT, PERSONNEL);
        addDrawerItem("SERVİS BİLGİLERİ", ServiceInfoFragment::new, STUDENT);
        addDrawerItem("SERVİS LİSTESİ", PersonnelServiceListFragment::new, PERSONNEL, TURSAN_PERSONNEL);
        addDrawerItem("ARACIM GELDİ Mİ?", ServicesStatusesListFragment::new, STUDENT, PERSONNEL);
        addDrawerItem("NASIL GİDERİM?", ServiceDestinationsFragment::new, PERSONNEL);
        addDrawerItem("NASIL GİDERİM? (DURAKLAR)", ServiceDestinationStopsFragment::new, PERSONNEL, TURSAN_PERSONNEL);
        addDrawerItem("BİLDİRİMLER", NotificationListMenuFragment::new, STUDENT, PERSONNEL, TURSAN_PERSONNEL);
        addDrawerItem("EV ADRESİ ve BİLDİRİMLER", HomeAddressFragment::new, STUDENT, PERSONNEL, TURSAN_PERSONNEL);
        addDrawerItem("ANKETLER", ActiveAndComplatedSurveyFragment::new, STUDENT, PERSONNEL, TURSAN_PERSONNEL);
        addDrawerItem("YARDIM", SuggestionListFragment::new, STUDENT, PERSONNEL, TURSAN_PERSONNEL);
        addDrawerItem("PROFİL", ProfileFragment::new, PERSONNEL);
        addDrawerItem("ARAÇ İÇİ KAMERA", CameraFragment::new, TURSAN_PERSONNEL);
        addDrawerItem("QR OKUYUCU", QRReaderFragment::new, PERSONNEL, TURSAN_PERSONNEL);
        // Starts the activity as a side effect of asking for the fragment, and returns null so the
        // listener leaves shownItem and the shown screen unchanged.
        addDrawerItem("KART OKUYUCU", () -> {
            startActivity(new Intent(this, CardReaderActivity.class));
            return null;
        }, TURSAN_PERSONNEL);
        addDrawerItem("SERVİS VE DURAK SEÇİMİ", () -> {
            startActivity(new Intent(this, PersonnelSelectServiceTimeActivity.class));
            return null;
        }, PERSONNEL);
        addDrawerItem("SERVİS KULLANIMI", ServiceChangeAndNoUseFragment::new, STUDENT);
        addDrawerItem("BiTaksi Promosyon", BiTaksiPromotionFragment::new, PERSONNEL);
        addDrawerItem("ONLİNE ÖDEME", OnlinePaymentFragment::new, STUDENT);
        addDrawerItem("HAKKIMIZDA", InfoFragment::new, STUDENT, PERSONNEL, TURSAN_PERSONNEL);
    }

    /**
     * The first login type equal to authType adds the item and returns, so a type listed twice
     * still adds it once; items for other types are skipped and take no id.
     */
    private void addDrawerItem(String title, Supplier<Fragment> fragment, int... loginTypes) {
        for (int loginType : loginTypes) {
            if (loginType == authType) {
                navigationView.getMenu().add(Menu.NONE, drawerFragments.size(), drawerFragments.size(), title);
                drawerFragments.add(fragment);
                return;
            }
        }
    }

    void showFragment(Fragment fragment) {
        // Screens look their views up on the activity, so the shown one goes before the next comes.
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.main_container);
        if (shown != null) {
            // commitNow runs the removal at once, so it is finished before the replace below is
            // committed.
            getSupportFragmentManager().beginTransaction().remove(shown).commitNow();
        }
        // commit is not immediate; the new fragment is added later on the main thread.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
    }

    /**
     * From the "my service" screen: to the service location screen.
     */
    @Override
    public void onChangeServiceLocationMenuInterface() {
        // Reset so that picking the service location item in the drawer still makes a fresh
        // screen, since this one was not opened from the drawer.
        shownItem = -1;
        showFragment(new ServiceLocationFragment());
    }

    /**
     * From the "my service" screen: to the service usage (no-use) screen.
     */
    @Override
    public void onChangeServiceNoUseInterface() {
        showServiceUsage();
    }

    /** The service-usage (no-use and change) screen, also reached from a service's no-use button. */
    void showServiceUsage() {
        // Reset so that the drawer's service usage item, when a student picks it, opens a fresh
        // copy rather than being ignored.
        shownItem = -1;
        showFragment(new ServiceChangeAndNoUseFragment());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_actionbar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up button enabled in onCreate; it opens the drawer here instead
        // of navigating up.
        if (item.getItemId() == android.R.id.home) {
            drawerLayout.openDrawer(navigationView);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
