/*
 * Runs the main screen: a ViewPager of eight tool fragments with a matching row of indicator icons
 * and a page-dot image, a bottom bar leading to the admin, device list, news and setup screens,
 * and a warning strip for tool exceptions. Two Timers poll the local device manager in the
 * background, one for the full data block every 500 ms and one for voltage every 5000 ms. Their
 * listeners post to the main-thread Handler and refresh only the fragment currently shown, plus
 * the status bar. The fragment list, indicator icons and icon arrays share one index order, so a
 * pager position indexes all of them.
 */
package com.sybevik.r0.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldavel.common.ActivityManager;
import com.meldavel.ui.ToastUtils;
import com.meldavel.util.BadgeUtils;
import com.meldavel.util.LanguageUtils;
import com.sybevik.r0.R;
import com.sybevik.r0.common.ui.adapter.RivTitleAdapter;
import com.sybevik.r0.device.IDevice;
import com.sybevik.r0.device.ILocalDeviceManager;
import com.sybevik.r0.device.LocalDeviceManager;
import com.sybevik.r0.device.RivStatusHelper;
import com.sybevik.r0.device.ToolDataItem;
import com.sybevik.r0.device.ToolDataListener;
import com.sybevik.r0.device.WorkModeHelper;
import com.sybevik.r0.main.model.UploadData;
import com.sybevik.r0.main.view.BatteryFragment;
import com.sybevik.r0.main.view.DashboardFragment;
import com.sybevik.r0.main.view.DmsdFragment;
import com.sybevik.r0.main.view.FreeCounterFragment;
import com.sybevik.r0.main.view.JawServiceFragment;
import com.sybevik.r0.main.view.JobFragment;
import com.sybevik.r0.main.view.MainStatusBar;
import com.sybevik.r0.main.view.MandrelCupFragment;
import com.sybevik.r0.main.view.RivBaseFragment;
import com.sybevik.r0.main.view.ToolServiceFragment;
import com.sybevik.r0.main.view.adapter.RivFragmentPagerAdapter;
import com.sybevik.r0.settings.AdminGrantHelper;
import com.sybevik.r0.settings.SetupActivity;
import com.sybevik.r0.tools.IToolExceptionListener;
import com.sybevik.r0.tools.ToolExceptionData;
import com.sybevik.r0.user.AdminActivity;
import com.sybevik.r0.user.AdminModeHelper;
import com.sybevik.r0.user.RivAccount;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends FragmentActivity {
    /**
     * Period of the full-data poll in milliseconds, used by mTimer.
     */
    private static final long FETCH_DATA_INTERVAL = 500;
    /**
     * Period of the voltage poll in milliseconds, ten times the data interval.
     */
    private static final long FETCH_CHARGE_INTERVAL = 5000;
    private RivTitleAdapter titleAdapter;
    private View rootView;
    private MainStatusBar mainStatusBar;
    private ViewPager mToolContainer = null;
    private ToolTypeChangeListener mToolTypeChangeListener = null;
    private RivFragmentPagerAdapter pagerAdapter;
    private List<RivBaseFragment> toolList = null;
    private View warningLayout = null;
    private TextView warningContent = null;
    private View toolInd = null;
    private ImageView pageInd = null;
    /**
     * Page-dot images indexed by the selected page position, one for each of the eight fragments.
     */
    private int[] pageIndRes = {R.drawable.point1, R.drawable.point2, R.drawable.point3, R.drawable.point4, R.drawable.point5, R.drawable.point6, R.drawable.point7, R.drawable.point8};
    private List<ImageView> toolIndIcons;
    private ToolDataListener mCommonDataListener;
    private ToolDataListener mBatteryDataListener;
    private ILocalDeviceManager mLocalDeviceManager;
    /**
     * Never reassigned in this class; it gates showing exception warnings and is checked both
     * before posting and inside the posted runnable.
     */
    private boolean isCurNavToolData = true;
    private boolean hasWarning = false;
    /**
     * Per-page icons in the same order as toolList and toolIndIcons; onPageSwitch uses this array
     * for the page being left.
     */
    private int[] inUseIcons = {R.drawable.dashboard, R.drawable.dmsd_lite_on, R.drawable.workcycle_on, R.drawable.repair_on,
            R.drawable.freecounter_on, R.drawable.jaw_on_al, R.drawable.mandrel_on,
            R.drawable.battery};
    /**
     * Selected-state icons in the same index order; onPageSwitch uses them for the page being
     * switched to.
     */
    private int[] inUseSelectedIcons = {R.drawable.dashboard_select, R.drawable.dmsd_lite_on_select, R.drawable.workcycle_on_select,
            R.drawable.repair_select, R.drawable.freecounter_on_select, R.drawable.jaw_on_al_select, R.drawable.mandrel_on_select,
            R.drawable.battery_select};
    private int[] notInUseIcons = {R.drawable.dashboard, R.drawable.dmsd_lite_off, R.drawable.workcycle_off, R.drawable.repair_off,
            R.drawable.freecounter_off, R.drawable.jaw_off, R.drawable.mandrel_off,
            R.drawable.battery};
    private int[] notInUseSelectedIcons = {R.drawable.dashboard_select, R.drawable.dmsd_lite_off_select, R.drawable.workcycle_off_select,
            R.drawable.repair_select, R.drawable.freecounter_off_select, R.drawable.jaw_on_al_select, R.drawable.mandrel_off_select,
            R.drawable.battery_select};
    /**
     * Page selected before the current one; it starts at 0 to match the pager's first page and the
     * dashboard icon that initToolInd selects.
     */
    private int lastPos = 0;
    private Handler handler;
    private Timer mTimer;
    private Timer mBatteryTimer;
    /**
     * Time of the last back press that showed the exit toast; the starting value 0 makes the first
     * press always show it.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced by the one LanguageUtils returns, so resource lookups in
        // this activity go through it.
        super.attachBaseContext(LanguageUtils.attachBaseContext(newBase));
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().onActivityExit(this);
        // The pager listener is removed and both timers are cancelled so no more polls are
        // scheduled after destruction. Admin mode is switched off so the setup screen asks for the
        // admin code again.
        mToolContainer.removeOnPageChangeListener(mToolTypeChangeListener);
        toolList.clear();
        toolIndIcons.clear();
        mTimer.cancel();
        mBatteryTimer.cancel();
        AdminModeHelper.getInstance().setAdminModeOn(false);
        super.onDestroy();
    }

    private void init() {
        toolIndIcons = new ArrayList<ImageView>();
        mLocalDeviceManager = LocalDeviceManager.getInstance();
        mToolTypeChangeListener = new ToolTypeChangeListener();
        ActivityManager.getInstance().onActivityEnter(this);
        // Listener for the full poll; onDataReceive hands all view work to the Handler because
        // views must only be changed on the main thread.
        mCommonDataListener = new ToolDataListener() {
            @Override
            public void onDataReceive(IDevice device) {
                // Counter data and the status helpers are updated before the refresh is posted, so
                // fragments read the new values when they redraw.
                mLocalDeviceManager.getCurrentDevice().getToolData().getFreeCounterData().updateCounterData();
                MainActivity.this.refreshStatus();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the visible fragment is refreshed, and the battery fragment is
                        // skipped because the voltage poll refreshes it; the status bar is
                        // refreshed on every tick, whatever page is shown.
                        RivBaseFragment curFragment = pagerAdapter.getCurFragment();
                        for (RivBaseFragment toolFragment : toolList) {
                            if (toolFragment instanceof BatteryFragment)
                                continue;
                            if (curFragment == toolFragment) {
                                toolFragment.refreshView();
                                break;
                            }
                        }
                        mainStatusBar.refreshView();
                    }
                });
            }

            @Override
            public ToolDataItem getToolType() {
                return ToolDataItem.All;
            }

            // The full poll asks for 244 units starting at address 0.
            @Override
            public int getStartAddr() {
                return 0;
            }

            @Override
            public int getDataLength() {
                return 244;
            }
        };
        // Listener for the voltage poll; it refreshes the battery fragment only while that page is
        // showing and otherwise does nothing.
        mBatteryDataListener = new ToolDataListener() {
            @Override
            public void onDataReceive(IDevice device) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        RivBaseFragment curFragment = pagerAdapter.getCurFragment();
                        for (RivBaseFragment toolFragment : toolList) {
                            if (curFragment == toolFragment && toolFragment instanceof BatteryFragment) {
                                toolFragment.refreshView();
                                break;
                            }
                        }
                    }
                });
            }

            @Override
            public ToolDataItem getToolType() {
                return ToolDataItem.VOL;
            }
        };
        // The first full poll runs 1000 ms after scheduling, then every 500 ms on this Timer's own
        // background thread.
        mTimer = new Timer();
        //watch R0 Data
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mLocalDeviceManager.getToolDataAsync(mCommonDataListener);
            }
        }, 1000, FETCH_DATA_INTERVAL);
        // The voltage poll starts after 1 ms and repeats every 5000 ms; it has its own Timer, and
        // each Timer runs its tasks on its own thread.
        mBatteryTimer = new Timer();
        //watch battery
        mBatteryTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mLocalDeviceManager.getToolDataAsync(mBatteryDataListener, ToolDataItem.VOL);
            }
        }, 1, FETCH_CHARGE_INTERVAL);
        // Created on the main thread during onCreate, so runnables posted to it run on the main
        // looper.
        handler = new Handler();
        mLocalDeviceManager.startCatchException(new IToolExceptionListener() {
            @Override
            public void onException(final ToolExceptionData data) {
                // A null report clears the warning strip: its text is emptied and it is hidden
                // while keeping its layout space.
                if (data == null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (warningLayout != null && warningContent != null) {
                                warningContent.setText("");
                                warningLayout.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                } else {
                    // Every non-null exception is queued for upload with the current account, the
                    // current device and the code as lowercase hex (code 255 is sent as "ff"),
                    // whether or not the warning is then shown.
                    UploadData.getInstance().collectExceptionData(RivAccount.getInstance(MainActivity.this).getCurAccountInfo(),
                            mLocalDeviceManager.getCurrentDevice().getDeviceInfo(), Integer.toHexString(data.getCode()));

                    if (isCurNavToolData && warningLayout != null && warningContent != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The flag is read again when the runnable runs, because that
                                // happens later than the check made before posting.
                                if (isCurNavToolData) {
                                    warningContent.setText(data.getExceptionMsg());
                                    warningLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                }
            }
        });
        initView();
    }

    private void refreshStatus() {
        RivStatusHelper.getInstance().refreshStatus();
        WorkModeHelper.getInstance().refreshStatus();
    }

    private void initView() {
        titleAdapter = new RivTitleAdapter(this, R.layout.main);
        rootView = findViewById(R.id.main_root);
        mainStatusBar = (MainStatusBar) findViewById(R.id.statusBar);
        mToolContainer = (ViewPager) findViewById(R.id.toolDataContainer);
        warningLayout = findViewById(R.id.warningLayout);
        warningContent = (TextView) findViewById(R.id.warning);
        pageInd = (ImageView) findViewById(R.id.pageIndicator);
        toolInd = findViewById(R.id.toolInd);
        initToolInd();

        View bottomNav = findViewById(R.id.bottomBar);

        // Pages within six positions of the current one are kept alive. Of the eight pages, only
        // the two ends, 0 and 7, are seven apart, so from one end the other page may be destroyed
        // and rebuilt.
        mToolContainer.setOffscreenPageLimit(6);
        // This order fixes page positions 0 to 7 and must match the indicator icons, pageIndRes
        // and the four icon arrays.
        toolList = new ArrayList<>();
        toolList.add(new DashboardFragment());
        toolList.add(new DmsdFragment());
        toolList.add(new JobFragment());
        toolList.add(new ToolServiceFragment());
        toolList.add(new FreeCounterFragment());
        toolList.add(new JawServiceFragment());
        toolList.add(new MandrelCupFragment());
        toolList.add(new BatteryFragment());
        // The adapter's getCurFragment is what the poll listeners compare against toolList to find
        // the visible page.
        pagerAdapter = new RivFragmentPagerAdapter(getSupportFragmentManager(), (List) toolList);
        mToolContainer.setAdapter(pagerAdapter);
        mToolContainer.addOnPageChangeListener(mToolTypeChangeListener);

        initBottomNav(bottomNav);
    }

    private void initToolInd() {
        // The indicators are collected in page order, so index i in toolIndIcons is page i of the
        // pager.
        ImageView dashboardInd = (ImageView) toolInd.findViewById(R.id.dashboard);
        ImageView dmsdInd = (ImageView) toolInd.findViewById(R.id.dmsd);
        ImageView jobInd = (ImageView) toolInd.findViewById(R.id.job);
        ImageView toolServiceInd = (ImageView) toolInd.findViewById(R.id.toolService);
        ImageView freeCounterInd = (ImageView) toolInd.findViewById(R.id.freeCounter);
        ImageView jawServiceInd = (ImageView) toolInd.findViewById(R.id.materialCounter);
        ImageView mandrelInd = (ImageView) toolInd.findViewById(R.id.mandrelCounter);
        ImageView batteryInd = (ImageView) toolInd.findViewById(R.id.battery);
        toolIndIcons.add(dashboardInd);
        toolIndIcons.add(dmsdInd);
        toolIndIcons.add(jobInd);
        toolIndIcons.add(toolServiceInd);
        toolIndIcons.add(freeCounterInd);
        toolIndIcons.add(jawServiceInd);
        toolIndIcons.add(mandrelInd);
        toolIndIcons.add(batteryInd);
        int indCount = toolIndIcons.size();
        for (int i = 0; i < indCount; i++) {
            View ind = toolIndIcons.get(i);
            final int pos = i;
            // Tapping indicator i smoothly scrolls the pager to page i; onPageSelected then
            // updates the icons and the page dot.
            ind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mToolContainer.setCurrentItem(pos, true);
                }
            });
        }

        // Resets the last indicator (battery, index 7) to its unselected icon and marks the
        // dashboard selected, matching lastPos 0. It runs before toolList exists, which works
        // because onPageSwitch touches only the icons.
        onPageSwitch(indCount - 1, 0);
    }

    private void initBottomNav(View parent) {
        ImageView admin = (ImageView) parent.findViewById(R.id.admin);
        ImageView toolData = (ImageView) parent.findViewById(R.id.toolData);
        final ImageView news = (ImageView) parent.findViewById(R.id.news);
        final ImageView newsTip = (ImageView) parent.findViewById(R.id.newsTip);
        ImageView setup = (ImageView) parent.findViewById(R.id.setup);

        // With unseen push content, the launcher badge is set to 1 and the news dot is shown; the
        // flag is read only here, once, when the screen is built.
        if (PushContentManager.getInstance().isNew()) {
            BadgeUtils.setBadgeCount(MainActivity.this, 1, R.drawable.ic_notifications_red_24dp);
            newsTip.setVisibility(View.VISIBLE);
        } else
            newsTip.setVisibility(View.INVISIBLE);

        admin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AdminActivity.class));
            }
        });
        toolData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, DeviceListActivity.class));
            }
        });
        news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening news clears the unseen flag (stored asynchronously), hides the dot and
                // resets the badge to 0 before starting NewsActivity.
                PushContentManager.getInstance().setIsNew(false);
                newsTip.setVisibility(View.INVISIBLE);
                BadgeUtils.setBadgeCount(MainActivity.this, 0, R.drawable.ic_notifications_red_24dp);
                startActivity(new Intent(MainActivity.this, NewsActivity.class));
            }
        });
        setup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With admin mode already on, setup opens directly. Otherwise a successful admin
                // code check turns admin mode on, so later taps skip the check until onDestroy
                // turns it off.
                if (AdminModeHelper.getInstance().isAdminModeOn())
                    startActivity(new Intent(MainActivity.this, SetupActivity.class));
                else
                    AdminGrantHelper.adminCodeCheck(MainActivity.this, new AdminGrantHelper.IGrantListener() {
                        @Override
                        public void onGrantSuccess() {
                            AdminModeHelper.getInstance().setAdminModeOn(true);
                            startActivity(new Intent(MainActivity.this, SetupActivity.class));
                        }
                    });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back exits only on two presses within 2000 ms. A press at 10000 ms shows the toast and
        // stores that time; a press at 11500 ms is 1500 ms later and falls through to
        // super.onBackPressed.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.toast(MainActivity.this, getString(R.string.exit_confirm).trim(), true);
            exitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    private void onPageSwitch(int lastPos, int curPos) {
        // Sets the previous page's icon to its unselected image, then the new page's icon to its
        // selected image; if both positions are equal, the second call wins and the icon ends up
        // selected.
        ImageView lastIv = toolIndIcons.get(lastPos);
        lastIv.setImageResource(inUseIcons[lastPos]);

        ImageView newIv = toolIndIcons.get(curPos);
        newIv.setImageResource(inUseSelectedIcons[curPos]);
    }

    private class ToolTypeChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The position indexes pageIndRes and toolList, so it has to stay within 0 to 7.
            pageInd.setImageResource(pageIndRes[position]);
            // The new page is refreshed at once instead of waiting for the next poll tick.
            toolList.get(position).refreshView();

            onPageSwitch(lastPos, position);
            // Stored so the next switch can reset this page's icon.
            lastPos = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
