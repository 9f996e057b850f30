package za.co.melsania.genesissystems.views.ui;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.provider.Settings;
import android.text.InputType;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.GenesisApiServer;
import za.co.melsania.genesisauthenticatornative.Screens;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.StandInServer;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.model.AppTrigger;
import za.co.melsania.genesissystems.model.BlueMeterStock;
import za.co.melsania.genesissystems.model.BlueStock;
import za.co.melsania.genesissystems.model.CommonSysParams;
import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.model.ReportTemplate;
import za.co.melsania.genesissystems.model.SysAccess;
import za.co.melsania.genesissystems.model.SysCardDevice;
import za.co.melsania.genesissystems.model.SysModule;
import za.co.melsania.genesissystems.model.SysParameter;
import za.co.melsania.genesissystems.model.SysTender;
import za.co.melsania.genesissystems.model.SysUser;
import za.co.melsania.genesissystems.views.PosSignInTest;
import za.co.melsania.genesissystems.views.SettingsActivity;
import za.co.melsania.genesissystems.views.SetupActivity;
import za.co.melsania.genesissystems.views.UserParametersActivity;
import za.co.melsania.genesissystems.views.ui.profiles.ProfilesFragment;
import za.co.melsania.genesissystems.views.ui.templates.TemplatesFragment;
import za.co.melsania.genesissystems.views.ui.triggers.TriggersFragment;
import za.co.melsania.genesissystems.widgets.adapter.GridItemCardHolder;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerReportTemplatesAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings host (access rules, dashboard, navigation) and its pages, opened from the dashboard's cards. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private GenesisApiServer server;
    private hubDB db;

    @Before
    public void setUp() throws Exception {
        Screens.fresh();
        server = StandInServer.start(RuntimeEnvironment.getApplication(), "GENPOS", "C1", "B1");
        db = hubDB.getInstance(RuntimeEnvironment.getApplication());
        SysUser user = new SysUser();
        user.USERCODE = "CLERK";
        user.USERNAME = "Clerk Name";
        user.USERGROUP = "SHOP";
        user.DEFCO = "C1";
        user.DEFBRANCH = "B1";
        user.STATUS = "A";
        db.createSysUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Fragment page(SettingsActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_settings);
        List<Fragment> shown = host == null ? List.of() : host.getChildFragmentManager().getFragments();
        return shown.isEmpty() ? null : shown.get(0);
    }

    /** Opens the settings as the user and waits for the dashboard's cards. */
    private static SettingsActivity open(String user, boolean bypass) throws Exception {
        GENESIS.CURRENT_USERCODE = user;
        return open(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class).putExtra("bypass", bypass));
    }

    private static SettingsActivity open(Intent intent) throws Exception {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        assertTrue(Screens.await(() -> ready(activity)));
        return activity;
    }

    /** The dashboard shows, with the user's access applied (its header names the user). */
    private static boolean ready(SettingsActivity activity) {
        return page(activity) instanceof SettingsDashFragment && page(activity).getView() != null
                && String.valueOf(((TextView) page(activity).getView().findViewById(R.id.lblDisplay)).getText()).contains("User:");
    }

    /** Taps a dashboard card and waits for its page and its controls. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T go(SettingsActivity activity, int card, Class<T> type) throws Exception {
        page(activity).getView().findViewById(card).performClick();
        assertTrue(Screens.await(() -> type.isInstance(page(activity)) && page(activity).getView() != null));
        // The list pages bind their menu, filters and spinners only after a background reload of the
        // parameters; a tap before that does nothing, and the latest dialog is then an older one.
        View menu = page(activity).getView().findViewById(R.id.btnMenu);
        assertTrue(Screens.await(() -> menu == null || menu.hasOnClickListeners()));
        return (T) page(activity);
    }

    private static int visibility(SettingsActivity activity, int card) {
        return page(activity).getView().findViewById(card).getVisibility();
    }

    private static boolean drawer(SettingsActivity activity, int item) {
        return ((com.google.android.material.navigation.NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(item).isVisible();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The showing dialog whose message holds the text (null when none). */
    private static Dialog shown(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = d.findViewById(R.id.message);
            if (d.isShowing() && message != null && String.valueOf(message.getText()).contains(text)) return d;
        }
        return null;
    }

    /** The showing dialog in which the view with the id is visible (null when none). */
    private static Dialog shownWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View view = d.findViewById(id);
            if (d.isShowing() && view != null && view.getVisibility() == View.VISIBLE) return d;
        }
        return null;
    }

    /** The messages of the showing dialogs (for failure reports). */
    private static String showing() {
        StringBuilder showing = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = d.findViewById(R.id.message);
            if (d.isShowing() && message != null) showing.append(" [").append(message.getText()).append("]");
        }
        return showing.toString();
    }

    /** Waits for a message dialog with the text and closes it with its button. */
    private static void ok(String text) throws Exception {
        assertTrue(text + " not shown; showing:" + showing(), Screens.await(() -> shown(text) != null));
        click(shown(text), R.id.btnYes);
    }

    private static void click(Dialog dialog, int id) {
        assertNotNull(dialog.findViewById(id));
        dialog.findViewById(id).performClick();
    }

    private static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    /** The list of a page, laid out so that its rows can be tapped. */
    private static RecyclerView list(Fragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.lstEvents);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    private static int rows(Fragment fragment) {
        RecyclerView.Adapter<?> adapter = list(fragment).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The row of a page's list that shows the text (null when none does). */
    private static View row(Fragment fragment, String text) {
        RecyclerView list = list(fragment);
        for (int i = 0; i < rows(fragment); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && shows(holder.itemView, text)) return holder.itemView;
        }
        return null;
    }

    /** Opens the page's menu and taps one of its buttons; returns the dialog that follows. */
    private static Dialog menu(Fragment fragment, int button) {
        fragment.getView().findViewById(R.id.btnMenu).performClick();
        click(dialog(), button);
        return dialog();
    }

    /** A page's import from the server (menu button 2): the server's row is saved and listed. */
    private <T extends Fragment> T imports(SettingsActivity activity, int card, Class<T> type, String table, Map<String, ?> serverRow,
                                           String shown) throws Exception {
        server.put(table, serverRow);
        T page = go(activity, card, type);
        assertTrue(Screens.await(() -> rows(page) >= 0));
        menu(page, R.id.btn2);
        ok("Imported");
        assertTrue(type.getSimpleName(), Screens.await(() -> row(page, shown) != null));
        activity.onBackPressed();
        assertTrue(Screens.await(() -> page(activity) instanceof SettingsDashFragment && page(activity).getView() != null));
        return page;
    }

    private void groupAccess(String group, String module, int no) {
        SysAccess access = new SysAccess();
        access.CO = "C1";
        access.Branch = "B1";
        access.USERGROUP = group;
        access.MODCODE = module;
        access.AccessNO = no;
        access.AccessValue = "Y";
        db.createSysUserGroupAccess(List.of(access));
    }

    @Test
    public void accessRulesDecideTheAdminPages() throws Exception {
        // A user without settings access sees no admin pages.
        SettingsActivity activity = open("CLERK", false);
        assertEquals("CLERK", GENESIS.CURRENT_SYSUSER);
        assertFalse(drawer(activity, R.id.nav_users));
        assertEquals(View.GONE, visibility(activity, R.id.btnUsers));
        assertEquals(View.GONE, visibility(activity, R.id.btnGeneral));

        // The user's UTL access opens its pages: 1 makes the user an admin in the drawer, 2 gives the users card.
        groupAccess("SHOP", "UTL", 1);
        groupAccess("SHOP", "UTL", 2);
        activity = open("CLERK", false);
        assertTrue(drawer(activity, R.id.nav_users));
        assertEquals(View.VISIBLE, visibility(activity, R.id.btnUsers));
        assertEquals(View.GONE, visibility(activity, R.id.btnTemplates));
        assertFalse(drawer(activity, R.id.nav_templates));

        // DEVUSER, ROOT and SYSADMIN are always admins.
        for (String admin : new String[]{"DEVUSER", "SYSADMIN", "ROOT"}) {
            activity = open(admin, false);
            assertTrue(admin, drawer(activity, R.id.nav_templates));
            assertTrue(admin, drawer(activity, R.id.nav_general));
        }
        // On the dashboard ROOT (the bad user) is an admin: every card shows.
        assertEquals(View.VISIBLE, visibility(activity, R.id.btnTemplates));

        // The bypass extra signs in as ROOT whoever the user is.
        activity = open("CLERK", true);
        assertEquals("ROOT", GENESIS.CURRENT_SYSUSER);
        assertTrue(drawer(activity, R.id.nav_profiles));
        assertEquals(View.VISIBLE, visibility(activity, R.id.btnProfiles));

        // The drawer's items open their pages too.
        ((com.google.android.material.navigation.NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_users, 0);
        SettingsActivity host = activity;
        assertTrue(Screens.await(() -> page(host) instanceof UsersFragment));
    }

    @Test
    public void theDashboardKeepsTheUsersAccessAfterBack() throws Exception {
        // BOSS, a supervisor without settings access, and MGR, whose group has the users card (UTL 2).
        for (String code : new String[]{"BOSS", "MGR"}) {
            SysUser user = new SysUser();
            user.USERCODE = code;
            user.USERPSWD = "9999";
            user.USERGROUP = code;
            user.DEFCO = "C1";
            user.DEFBRANCH = "B1";
            user.STATUS = "A";
            user.SUPERVISOR = "Y";
            db.createSysUser(user);
        }
        groupAccess("MGR", "UTL", 2);
        for (String code : new String[]{"BOSS", "MGR"}) {
            // The POS sign-in as a supervisor (safe mode) opens the settings.
            SettingsActivity activity = open(shadowOf(PosSignInTest.signIn(code, "9999", R.id.btnSafeModeLogin)).getNextStartedActivity());
            int users = code.equals("MGR") ? View.VISIBLE : View.GONE;
            assertEquals(View.GONE, visibility(activity, R.id.btnGeneral));
            assertEquals(users, visibility(activity, R.id.btnUsers));
            // A drawer page, then Back: the dashboard applies the user's access again.
            ((com.google.android.material.navigation.NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_report_templates, 0);
            assertTrue(Screens.await(() -> page(activity) instanceof ReportTemplatesFragment));
            activity.onBackPressed();
            assertTrue(code, Screens.await(() -> ready(activity)));
            assertEquals(code, View.GONE, visibility(activity, R.id.btnGeneral));
            assertEquals(code, users, visibility(activity, R.id.btnUsers));
        }
    }

    @Test
    public void usersAreAddedEditedAndImported() throws Exception {
        SettingsActivity activity = open("SYSADMIN", false);
        UsersFragment users = go(activity, R.id.btnUsers, UsersFragment.class);
        assertTrue(Screens.await(() -> row(users, "Clerk Name") != null));

        // A new user needs a name; saved, it gets the default password and a till of its own.
        Dialog edit = menu(users, R.id.btn1);
        type(edit, R.id.txtCode, "ann");
        type(edit, R.id.txtPhone, "0821234567");
        click(edit, R.id.button);
        ok("Please enter a name.");
        type(edit, R.id.txtDesc, "Ann Lee");
        click(edit, R.id.button);
        ok("Password is ABC123");
        SysUser ann = db.getSysUser("C1", "B1", "ANN");
        assertEquals("Ann Lee", ann.USERNAME);
        assertFalse(ann.DEFTILLNO.isEmpty());
        assertTrue(Screens.await(() -> row(users, "Ann Lee") != null));
        // The row offers Edit only: item_card's other buttons stay hidden, with no "Option N" text.
        assertFalse(shows(row(users, "Ann Lee"), "Option"));
        assertEquals(View.GONE, row(users, "Ann Lee").findViewById(R.id.btn5).getVisibility());

        // Edit it.
        row(users, "Ann Lee").findViewById(R.id.btn1).performClick();
        edit = dialog();
        assertEquals("ANN", ((TextView) edit.findViewById(R.id.txtCode)).getText().toString());
        type(edit, R.id.txtDesc, "Ann Smith");
        click(edit, R.id.button);
        assertTrue(Screens.await(() -> "Ann Smith".equals(db.getSysUser("C1", "B1", "ANN").USERNAME)));

        // Import: the server's users replace the local ones (CLERK has no trigger; ANN's may have reached the server).
        server.put("SYSUSER", Map.of("CO", "C1", "BRANCH", "B1", "USERCODE", "BOB", "USERNAME", "Bob Server", "USERGROUP", "SHOP", "DEFCO", "C1", "DEFBRANCH", "B1", "STATUS", "A"));
        menu(users, R.id.btn2);
        ok("Done");
        assertNotNull(db.getSysUser("C1", "B1", "BOB"));
        assertNull(db.getSysUser("C1", "B1", "CLERK"));
        assertTrue(Screens.await(() -> row(users, "Bob Server") != null));
    }

    @Test
    public void aFailedUserImportKeepsTheLocalUsers() throws Exception {
        SettingsActivity activity = open("SYSADMIN", false);
        UsersFragment users = go(activity, R.id.btnUsers, UsersFragment.class);
        server.stop();
        menu(users, R.id.btn2);
        assertTrue(Screens.await(() -> shown("NET ERROR") != null || shown("Done") != null));
        assertNotNull(db.getSysUser("C1", "B1", "CLERK"));
        assertNotNull(showing(), shown("NET ERROR"));
    }

    @Test
    public void tenderTypesAreAddedEditedAndImported() throws Exception {
        SysTender cash = new SysTender("C1", "CA", "Cash");
        db.updateSysTender(cash);
        SettingsActivity activity = open("SYSADMIN", false);
        TenderTypesFragment tenders = go(activity, R.id.btnTenderTypes, TenderTypesFragment.class);
        assertTrue(Screens.await(() -> row(tenders, "Cash") != null));

        // New: the type fills the description, which can be changed.
        Dialog edit = menu(tenders, R.id.btn1);
        ((Spinner) edit.findViewById(R.id.spCode)).setSelection(2);
        Screens.await(() -> "Credit Card".equals(String.valueOf(((TextView) edit.findViewById(R.id.txtDesc)).getText())));
        type(edit, R.id.txtDesc, "Visa");
        click(edit, R.id.button);
        assertTrue(Screens.await(() -> db.getSysTender("C1", "CR") != null && row(tenders, "Visa") != null));

        // Edit.
        row(tenders, "Visa").findViewById(R.id.btnEdit).performClick();
        Dialog again = dialog();
        type(again, R.id.txtDesc, "Visa and Mastercard");
        click(again, R.id.button);
        assertTrue(Screens.await(() -> "Visa and Mastercard".equals(db.getSysTender("C1", "CR").TENDERDESC)));

        // Import from the server's SQL.
        server.put("SYSTENDER", Map.of("CO", "C1", "TENDERTYPE", "VC", "TENDERDESC", "Gift Voucher", "DISPLAYSEQ", 3));
        menu(tenders, R.id.btn2);
        ok("System Tenders 1 Imported!");
        assertEquals("Gift Voucher", db.getSysTender("C1", "VC").TENDERDESC);
        assertTrue(Screens.await(() -> row(tenders, "Gift Voucher") != null));
    }

    @Test
    public void aTendersEditKeepsItsOwnDescription() throws Exception {
        db.updateSysTender(new SysTender("C1", "CA", "Till cash"));
        SettingsActivity activity = open("SYSADMIN", false);
        TenderTypesFragment tenders = go(activity, R.id.btnTenderTypes, TenderTypesFragment.class);
        assertTrue(Screens.await(() -> row(tenders, "Till cash") != null));
        row(tenders, "Till cash").findViewById(R.id.btnEdit).performClick();
        Dialog edit = dialog();
        ShadowLooper.idleMainLooper();
        click(edit, R.id.button);
        assertTrue(Screens.await(() -> !edit.isShowing()));
        assertEquals("Till cash", db.getSysTender("C1", "CA").TENDERDESC);
    }

    /** The company's receipt footer, system parameter 501, before a test edits it. */
    private void seedFooter() {
        SysParameter p = new SysParameter();
        p.CO = "C1";
        p.Branch = "B1";
        p.MODCODE = "SYS";
        p.paramNO = 501;
        p.paramName = "Receipt footer";
        p.paramValue = "Thanks";
        db.createSysParameter(List.of(p));
    }

    /** On the Parameters page (type SYS), the receipt footer is edited to the value and saved. */
    private ParametersFragment editFooter(SettingsActivity activity, String value) throws Exception {
        ParametersFragment params = go(activity, R.id.btnParams, ParametersFragment.class);
        // The page's first load (the first type) ends before the type changes, so it can't list over the SYS rows.
        assertTrue(Screens.await(() -> rows(params) >= 0));
        ((Spinner) params.getView().findViewById(R.id.spTypes)).setSelection(2);
        assertTrue(Screens.await(() -> row(params, "Receipt footer") != null));
        row(params, "Receipt footer").findViewById(R.id.btn1).performClick();
        Dialog edit = dialog();
        type(edit, R.id.txtInput, value);
        click(edit, R.id.button);
        assertTrue(Screens.await(() -> value.equals(db.getSysParameter("C1", "B1", "SYS", 501).paramValue)));
        return params;
    }

    @Test
    public void systemParametersAreEditedByTypeAndImported() throws Exception {
        seedFooter();
        SysParameter copies = db.getSysParameter("C1", "B1", "SYS", 501);
        copies.paramNO = 503;
        copies.paramName = "Receipt copies";
        db.createSysParameter(List.of(copies));
        CommonSysParams choices = new CommonSysParams();
        choices.PARMTYPE = "M";
        choices.MODCODE = "SYS";
        choices.PARAMNO = 503;
        choices.FIELDTYPE = "C";
        choices.RUNSQL = "N";
        choices.SQLSTRING = "1;2";
        db.createSysCommonParameter(List.of(choices));
        SettingsActivity activity = open("SYSADMIN", false);
        ParametersFragment params = editFooter(activity, "Come again");
        assertEquals("Come again", GENESIS.SYS_Param.get(501));

        // A parameter with a list of choices: its edit dialog labels the list with the parameter (the label's hint), not "Value".
        assertTrue(Screens.await(() -> row(params, "Receipt copies") != null));
        row(params, "Receipt copies").findViewById(R.id.btn1).performClick();
        assertTrue(Screens.await(() -> shownWith(R.id.vwValue) != null));
        TextView label = shownWith(R.id.vwValue).findViewById(R.id.lblValue);
        assertEquals("", label.getText().toString());
        assertEquals("[#503] Receipt copies", String.valueOf(label.getHint()));

        // Import: the server's parameters replace the company's.
        server.put("SYSPARAM", Map.of("CO", "C1", "BRANCH", "B1", "MODCODE", "SYS", "PARAMNO", 502, "PARAMNAME", "Till slip header", "PARAMVALUE", "Welcome"));
        menu(params, R.id.btn2);
        ok("Imported");
        assertEquals("Welcome", db.getSysParameter("C1", "B1", "SYS", 502).paramValue);
        assertNull(db.getSysParameter("C1", "B1", "SYS", 501));
    }

    @Test
    public void storesAreImportedFromTheServer() throws Exception {
        SettingsActivity activity = open("SYSADMIN", false);
        imports(activity, R.id.btnStores, BranchesFragment.class, "SYSBranch", Map.of("CO", "C1", "BRANCH", "B1", "BRNAME", "Main Street Store"), "Main Street Store");
        assertEquals("Main Street Store", db.getSysBranch("C1", "B1").BRName);
    }

    @Test
    public void warehousesSalesRepsAndCodesAreImported() throws Exception {
        SettingsActivity activity = open("SYSADMIN", false);
        imports(activity, R.id.btnWarehouse, WarehouseFragment.class, "SYSWH", Map.of("CO", "C1", "BRANCH", "B1", "WH", "W2", "WHNAME", "Back Store"), "Back Store");
        imports(activity, R.id.btnSalesRep, SalesRepFragment.class, "SYSSALESREPS", Map.of("CO", "C1", "BRANCH", "B1", "REPCODE", "R1", "REPNAME", "Rita Rep"), "Rita Rep");
        imports(activity, R.id.btnCodes, CodeMastersFragment.class, "SYSCODEMASTER", Map.of("CO", "C1", "CODETYPE", "POSCPC", "CODE", "FUEL", "DESCRIPTION", "Fuel money"), "Fuel money");
    }

    @Test
    public void transactionTypesAreImported() throws Exception {
        SettingsActivity activity = open("SYSADMIN", false);
        imports(activity, R.id.btnTransactionType, TxtpFragment.class, "SYSTXTP", Map.of("MODCODE", "POS", "TXTP", "IN", "TXTPDESC", "Cash Invoice", "DRCR", "D"), "Cash Invoice");
    }

    @Test
    public void cardDevicesAreImported() throws Exception {
        SettingsActivity activity = open("SYSADMIN", false);
        imports(activity, R.id.btnCardDevices, CardDevicesFragment.class, "SysCardDevices", Map.of("CO", "C1", "BRANCH", "B1", "DEVICEID", "T900",
                "BANKNAME", "Till Bank", "ISSUER", "NEDBANK", "DEFAULTMACID", GENESIS.DEVICE_ID, "STATUS", "A"), "T900");
    }

    @Test
    public void aCardDeviceWithAnIssuerNotOfferedIsEdited() throws Exception {
        SysCardDevice device = new SysCardDevice();
        device.CO = "C1";
        device.BRANCH = "B1";
        device.DEVICEID = "T901";
        device.ISSUER = "ABSA";
        device.DEFAULTMACID = "MAC-1";
        db.createSysCardDevice(device);
        // The page lists this device's card devices (its Android ID).
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "MAC-1");
        SettingsActivity activity = open("SYSADMIN", false);
        CardDevicesFragment devices = go(activity, R.id.btnCardDevices, CardDevicesFragment.class);
        assertTrue(Screens.await(() -> row(devices, "T901") != null));
        row(devices, "T901").findViewById(R.id.btnEdit).performClick();
        Dialog edit = dialog();
        type(edit, R.id.txtDesc, "New Bank");
        click(edit, R.id.button);
        assertTrue(Screens.await(() -> "New Bank".equals(db.getSysCardDevice("C1", "B1", "T901", "MAC-1").BANKNAME)));
    }

    @Test
    public void tillMastersAreImported() throws Exception {
        SettingsActivity activity = open("SYSADMIN", false);
        imports(activity, R.id.btnTills, TillMastersFragment.class, "POSTillMaster", Map.of("CO", "C1", "BRANCH", "B1", "TILLNO", "7", "NAME", "Back Till", "STATUS", "C"), "Back Till");
    }

    @Test
    public void closingAnOpenTillKeepsItsCashUpAndQueuesItForTheServer() throws Exception {
        POSTillMaster till = new POSTillMaster();
        till.CO = "C1";
        till.Branch = "B1";
        till.TILLNO = "1";
        till.NAME = "Front Till";
        till.CASHUPNO = 4;
        till.STATUS = "O";
        db.createPOSTillMaster(till);
        SettingsActivity activity = open("ROOT", false);
        TillMastersFragment tills = go(activity, R.id.btnTills, TillMastersFragment.class);
        assertTrue(Screens.await(() -> row(tills, "Front Till") != null));
        row(tills, "Front Till").findViewById(R.id.btn2).performClick();
        assertTrue(Screens.await(() -> db.getPOSTillHistory("C1", "B1", "1", 4) != null));
        assertEquals("C", db.getPOSTillHistory("C1", "B1", "1", 4).STATUS);
        // Any status: a sync started by the close may already have taken them.
        List<AppTrigger> queued = db.getTriggers("C1", "B1", new String[]{"TILLCLOSE", "TILL"}, new String[]{}, new String[]{}, new HashMap<>());
        assertEquals(2, queued.size());
        assertEquals("1", queued.get(0).DOCNO);
    }

    @Test
    public void userShiftsAreAddedWithARealPeriod() throws Exception {
        SettingsActivity activity = open("SYSADMIN", false);
        UserShiftsFragment shifts = go(activity, R.id.btnUserShifts, UserShiftsFragment.class);
        shifts.getView().findViewById(R.id.btnFilterAll).performClick();
        Dialog edit = menu(shifts, R.id.btn1);
        type(edit, R.id.txtUserCode, "clerk");
        type(edit, R.id.txtDateStart, "2030/05/01");
        type(edit, R.id.txtTimeStart, "17:00:00");
        type(edit, R.id.txtDateEnd, "2030/05/01");
        type(edit, R.id.txtTimeEnd, "08:00:00");
        click(edit, R.id.button);
        ok("The shift end must be after the shift start.");
        type(edit, R.id.txtDateEnd, "2030/05/02");
        click(edit, R.id.button);
        assertTrue(Screens.await(() -> row(shifts, "CLERK") != null));
    }

    @Test
    public void profilesAreListedAndAddedThroughSetup() throws Exception {
        SettingsActivity activity = open("ROOT", false);
        ProfilesFragment profiles = go(activity, R.id.btnProfiles, ProfilesFragment.class);
        assertTrue(Screens.await(() -> row(profiles, "STANDIN") != null));
        profiles.getView().findViewById(R.id.btnAdd).performClick();
        assertEquals(SetupActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void triggersAreListedByStatusAndReset() throws Exception {
        AppTrigger failed = new AppTrigger();
        failed.CO = "C1";
        failed.BRANCH = "B1";
        failed.TASK = "USER";
        failed.TASK_ACTION = "UPDATE";
        failed.DOCNO = "ANN";
        failed.STATUS = "5";
        failed.RES_MSG = "Server down";
        db.createAppTrigger(failed);
        SettingsActivity activity = open("ROOT", false);
        TriggersFragment triggers = go(activity, R.id.btnTriggers, TriggersFragment.class);
        Spinner status = triggers.getView().findViewById(R.id.spStatus);
        assertTrue(Screens.await(() -> rows(triggers) == 0));
        status.setSelection(1);
        assertTrue(Screens.await(() -> row(triggers, "ANN") != null));
        menu(triggers, R.id.btn3);
        assertTrue(Screens.await(() -> rows(triggers) == 0));
        assertEquals("0", db.getAppTriggers_SortByNew("0").get(0).STATUS);
    }

    /**
     * Settings saved on their pages reach the server when the trigger page re-runs the pending triggers;
     * saved again, they replace their server row, and the pages' imports bring them back.
     */
    @Test
    public void settingsChangesReachTheServerOnReRun() throws Exception {
        seedFooter();
        SettingsActivity activity = open("SYSADMIN", false);
        UsersFragment users = go(activity, R.id.btnUsers, UsersFragment.class);
        assertTrue(Screens.await(() -> row(users, "Clerk Name") != null));
        Dialog edit = menu(users, R.id.btn1);
        type(edit, R.id.txtCode, "ann");
        type(edit, R.id.txtPhone, "0821234567");
        type(edit, R.id.txtDesc, "Ann Lee");
        click(edit, R.id.button);
        ok("Password is ABC123");
        activity.onBackPressed();
        editFooter(activity, "Come again");
        activity.onBackPressed();
        // A user deleted since its trigger, and a report template deleted here but still on the server.
        db.createAppTrigger("C1", "B1", "USER", "UPDATE", "", "GONE", "", "", "", "", "");
        server.put("REPORTTEMPLATES", Map.of("CO", "C1", "BRANCH", "B1", "CODE", "OLDREP", "NAME", "Old report"));
        db.createAppTrigger("C1", "B1", "REPORT", "DELETE", "", "OLDREP", "", "", "", "OLDREP", "");

        reRun(activity);
        for (String task : new String[]{"USER", "TILL", "SYS_PARAM", "REPORT"}) {
            assertFalse(task, db.getAppTriggers_ByTask("9", task).isEmpty());
        }
        assertEquals("Ann Lee", server.query("SELECT USERNAME FROM SYSUSER WHERE USERCODE='ANN'").get(0).getAsJsonObject().get("USERNAME").getAsString());
        assertFalse(server.query("SELECT * FROM POSTILLMASTER WHERE TILLNO='" + db.getSysUser("C1", "B1", "ANN").DEFTILLNO + "'").isEmpty());
        assertEquals("Come again", server.query("SELECT PARAMVALUE FROM SYSPARAM WHERE PARAMNO=501").get(0).getAsJsonObject().get("PARAMVALUE").getAsString());
        assertEquals(0, server.query("SELECT * FROM REPORTTEMPLATES WHERE CODE='OLDREP'").size());
        AppTrigger gone = db.getAppTriggers_ByTask("2", "USER").get(0);
        assertEquals("GONE", gone.DOCNO);
        assertEquals("The USER record could not be found on this device.", gone.RES_MSG);

        UsersFragment again = go(activity, R.id.btnUsers, UsersFragment.class);
        assertTrue(Screens.await(() -> row(again, "Ann Lee") != null));
        row(again, "Ann Lee").findViewById(R.id.btn1).performClick();
        edit = dialog();
        type(edit, R.id.txtDesc, "Ann Smith");
        type(edit, R.id.txtPhone, "0827654321");
        click(edit, R.id.button);
        assertTrue(Screens.await(() -> "Ann Smith".equals(db.getSysUser("C1", "B1", "ANN").USERNAME)));
        activity.onBackPressed();
        editFooter(activity, "See you");
        activity.onBackPressed();
        reRun(activity);
        assertEquals(1, server.query("SELECT * FROM SYSUSER WHERE USERCODE='ANN'").size());
        assertEquals(1, server.query("SELECT * FROM SYSPARAM WHERE PARAMNO=501").size());
        menu(go(activity, R.id.btnUsers, UsersFragment.class), R.id.btn2);
        ok("Done");
        SysUser ann = db.getSysUser("C1", "B1", "ANN");
        assertEquals("Ann Smith", ann.USERNAME);
        assertEquals("0827654321", ann.PHONE);
        assertEquals("ABC123", ann.USERPSWD);
        activity.onBackPressed();
        menu(go(activity, R.id.btnParams, ParametersFragment.class), R.id.btn2);
        ok("Imported");
        assertEquals("See you", GENESIS.SYS_Param.get(501));
    }

    /** Re-Run on the trigger page: the pending triggers are uploaded. */
    private void reRun(SettingsActivity activity) throws Exception {
        menu(go(activity, R.id.btnTriggers, TriggersFragment.class), R.id.btn8);
        assertTrue(Screens.await(() -> db.getAppTriggers("0").isEmpty()));
        activity.onBackPressed();
    }

    @Test
    public void settingsPagesSaveTheirValues() throws Exception {
        SettingsActivity activity = open("ROOT", false);
        int[][] pages = {{R.id.btnScanner, R.id.edtScannerCaption, R.id.btnOk_Scanner, 24}, {R.id.btnCamera, R.id.edtImageWidth, R.id.btnOkImageParam, 54},
                {R.id.btnScale, R.id.edtScaleTare, R.id.btnOkScaleParam, 76}, {R.id.btnPrinters, R.id.edtLinesAtEnd, R.id.btnOkPrinterParam, 308},
                {R.id.btnUISet, R.id.edtLCDwidth, R.id.btnOk_Device, 912}, {R.id.btnGeneral, R.id.edtRabbitHOST, R.id.btnOk_Rabbit, 80},
                {R.id.btnGeneral, R.id.edtGenChatToken, R.id.btnOk_genChat, -189}, {R.id.btnGeneral, R.id.edtMQTTTopic, R.id.btnOk_MQTT, 204}};
        for (int[] p : pages) {
            Fragment page = go(activity, p[0], Fragment.class);
            String value = "7" + p[3];
            ((TextView) page.getView().findViewById(p[1])).setText(value);
            page.getView().findViewById(p[2]).performClick();
            ok("saved");
            assertEquals(value, p[3] > 0 ? db.getAppParam("SYS", "SYS", p[3]).ParamValue : db.getSysParameter("C1", "B1", "SYS", -p[3]).paramValue);
            assertEquals(value, p[3] > 0 ? GENESIS.SYSTEM_SETTINGS.get(p[3]) : GENESIS.SYS_Param.get(-p[3]));
            activity.onBackPressed();
            assertTrue(Screens.await(() -> page(activity) instanceof SettingsDashFragment && page(activity).getView() != null));
        }
        // The e-mail settings' inputs each say what they take.
        Fragment general = go(activity, R.id.btnGeneral, Fragment.class);
        int[] smtp = {R.id.edtSMTPHost, R.id.edtSMTPPort, R.id.edtSMTPUser, R.id.edtSMTPPwd, R.id.edtSMTPSendingEmail};
        String[] hints = {"SMTP Host", "SMTP Port", "SMTP User", "SMTP Password", "Sending Email Address"};
        for (int i = 0; i < smtp.length; i++) {
            assertEquals(hints[i], String.valueOf(((TextView) general.getView().findViewById(smtp[i])).getHint()));
        }
        // The SMTP password shows masked, as its layout declares it; the host stays plain text.
        int pwd = ((TextView) general.getView().findViewById(R.id.edtSMTPPwd)).getInputType();
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd & InputType.TYPE_MASK_VARIATION);
        assertEquals(InputType.TYPE_CLASS_TEXT, ((TextView) general.getView().findViewById(R.id.edtSMTPHost)).getInputType());
    }

    @Test
    public void thePoleDisplaysSavedUsbDeviceIsSelectedAgain() throws Exception {
        UsbDevice pole = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0416, 0x5011, 0, 0, 0, "Pole", "VFD", "1.0",
                new UsbConfiguration[0], "1", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "1";
                    }
                });
        // The page's save stores the product id as 91 and the vendor id as 92.
        db.updateAppParam("SYS", "SYS", 91, String.valueOf(0x5011));
        db.updateAppParam("SYS", "SYS", 92, String.valueOf(0x0416));
        SettingsActivity activity = open("ROOT", false);
        shadowOf(activity.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(pole, true);
        PoleSettingFragment page = go(activity, R.id.btnPoleDisplay, PoleSettingFragment.class);
        assertEquals(pole, ((Spinner) page.getView().findViewById(R.id.edtUSBPoles)).getSelectedItem());
    }

    @Test
    public void printTemplatesNeedACode() throws Exception {
        SettingsActivity activity = open("ROOT", false);
        TemplatesFragment templates = go(activity, R.id.btnTemplates, TemplatesFragment.class);
        templates.getView().findViewById(R.id.btnAdd).performClick();
        click(dialog(), R.id.btnManual);
        Dialog edit = dialog();
        assertEquals("Preview", ((TextView) edit.findViewById(R.id.buttonPreview)).getText().toString());
        type(edit, R.id.txtDesc, "Shelf price");
        type(edit, R.id.txtBody, "^XA^FDPrice^FS^XZ");
        click(edit, R.id.button);
        assertEquals("Please enter a code.", String.valueOf(((TextView) edit.findViewById(R.id.txtCode)).getError()));
        type(edit, R.id.txtCode, "SHELF1");
        click(edit, R.id.button);
        ok("Template saved.");
        assertEquals("Shelf price", db.getSysPrintTemplate("SHELF1").DESCRIPTION);
        assertTrue(Screens.await(() -> row(templates, "Shelf price") != null));

        // A tap previews it with only the close button: dialog_img's print and share buttons stay hidden.
        row(templates, "Shelf price").performClick();
        assertTrue(Screens.await(() -> shownWith(R.id.imgPreview) != null));
        for (int unused : new int[]{R.id.btnPrint, R.id.btnShareImg, R.id.btnShareText}) {
            assertEquals(View.GONE, shownWith(R.id.imgPreview).findViewById(unused).getVisibility());
        }
    }

    @Test
    public void displaysAreAdded() throws Exception {
        SettingsActivity activity = open("ROOT", false);
        DisplaysFragment displays = go(activity, R.id.btnDisplays, DisplaysFragment.class);
        Dialog edit = menu(displays, R.id.btn1);
        type(edit, R.id.txtDesc, "Customer screen");
        click(edit, R.id.button);
        ok("Please enter a Hardware ID.");
        type(edit, R.id.txtCode, "HDMI-1");
        click(edit, R.id.button);
        assertTrue(Screens.await(() -> row(displays, "Customer screen") != null));
        // Its row offers no "DB" button (profile_card_dub's btnDB stays hidden).
        assertEquals(View.GONE, row(displays, "Customer screen").findViewById(R.id.btnDB).getVisibility());
    }

    @Test
    public void blueLabelLogsAreListedAndSearched() throws Exception {
        BlueStock voucher = new BlueStock();
        voucher.TransRef = 4411;
        voucher.ProductName = "Airtime R29";
        db.createBlueStock(voucher);
        BlueMeterStock meter = new BlueMeterStock();
        meter.TransRef = 5511;
        meter.MeterNum = "0412345678";
        db.createBlueMeterStock(meter);
        SettingsActivity activity = open("ROOT", false);
        BlueLabelLogsFragment vouchers = go(activity, R.id.btnBlueLabel, BlueLabelLogsFragment.class);
        assertTrue(Screens.await(() -> row(vouchers, "Airtime R29") != null));
        activity.onBackPressed();
        assertTrue(Screens.await(() -> page(activity) instanceof SettingsDashFragment && page(activity).getView() != null));
        BlueLabelMetersFragment meters = go(activity, R.id.btnBlueLabelMeter, BlueLabelMetersFragment.class);
        assertTrue(Screens.await(() -> row(meters, "0412345678") != null));
    }

    @Test
    public void reportTemplatesAreGenerated() throws Exception {
        SettingsActivity activity = open("ROOT", false);
        ReportTemplatesFragment reports = go(activity, R.id.btnReportTemplates, ReportTemplatesFragment.class);
        menu(reports, R.id.btn3);
        assertTrue(Screens.await(() -> rows(reports) > 0));
    }

    @Test
    public void aTemplateRowRecycledForASystemTemplateHasNoDelete() {
        ReportTemplate mine = new ReportTemplate("C1", "B1", "MINE", "Mine");
        ReportTemplate system = new ReportTemplate("C1", "B1", "SYS", "System");
        system.IsSystem = "Y";
        RecyclerReportTemplatesAdapter adapter = new RecyclerReportTemplatesAdapter(true, false, List.of(mine, system));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GridItemCardHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.btn4.getVisibility());
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.btn4.getVisibility());
    }

    @Test
    public void theDashboardsDeviceTools() throws Exception {
        SysUser root = new SysUser();
        root.USERCODE = "ROOT";
        root.USERNAME = "Root";
        root.USERPSWD = "r00t";
        root.DEFCO = "C1";
        root.DEFBRANCH = "B1";
        db.createSysUser(root);
        SysParameter p = new SysParameter();
        p.CO = "C1";
        p.Branch = "B1";
        p.MODCODE = "SYS";
        p.paramNO = 501;
        p.paramValue = "Thanks";
        db.createSysParameter(List.of(p));

        // Five quick taps on the logo sign in as ROOT, which opens every card.
        SettingsActivity activity = open("CLERK", false);
        assertEquals(View.GONE, visibility(activity, R.id.btnGeneral));
        for (int i = 0; i < 5; i++) page(activity).getView().findViewById(R.id.picMain).performClick();
        Dialog signIn = dialog();
        assertEquals("ROOT", String.valueOf(((TextView) signIn.findViewById(R.id.txtCode)).getText()));
        type(signIn, R.id.txtPassword, "r00t");
        click(signIn, R.id.button);
        assertTrue(Screens.await(() -> visibility(activity, R.id.btnGeneral) == View.VISIBLE));
        assertEquals("ROOT", GENESIS.CURRENT_SYSUSER);

        // The shop's parameters go up to the server and come back from it.
        View dash = page(activity).getView();
        dash.findViewById(R.id.subSaveProfileParameters).performClick();
        ok("Records saved");
        assertEquals(1, server.query("SELECT * FROM SHOPPARAMETERS WHERE PARAMNO=501").size());
        db.updateSysParameter("C1", "B1", "SYS", 501, "Changed");
        dash.findViewById(R.id.subRestoreProfileParameters).performClick();
        ok("Done");
        assertEquals("Thanks", db.getSysParameter("C1", "B1", "SYS", 501).paramValue);

        // Clear tokens empties the device key.
        db.updateAppParam("SYS", "SYS", 8, "device-key");
        dash.findViewById(R.id.subClearTokens).performClick();
        assertEquals("", db.getAppParam("SYS", "SYS", 8).ParamValue);

        // The menu opens the other screens.
        dash.findViewById(R.id.btnMenu).performClick();
        assertEquals("What's new", ((TextView) dialog().findViewById(R.id.btnWhatsNew)).getText().toString());
        click(dialog(), R.id.btnAbout);
        assertEquals("za.co.melsania.genesissystems.views.AboutActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Unlinking wipes the device's local data and closes the settings with Status XX.
        dash.findViewById(R.id.subUnlink).performClick();
        click(dialog(), R.id.btnYes);
        assertTrue(showing(), Screens.await(activity::isFinishing));
        assertEquals("XX", shadowOf(activity).getResultIntent().getStringExtra("Status"));
        assertNull(db.getSysUser("C1", "B1", "CLERK"));
        assertNull(db.getAppProfile_CO("GENPOS", "STANDIN", "C1", "B1"));
    }

    @Test
    public void aUsersAccessIsEdited() throws Exception {
        groupAccess("SHOP", "UTL", 2);
        SysModule utl = new SysModule();
        utl.MODCODE = "UTL";
        utl.MODNAME = "Utilities";
        db.createSysModule(utl);
        SettingsActivity activity = open("SYSADMIN", false);
        UsersFragment users = go(activity, R.id.btnUsers, UsersFragment.class);
        assertTrue(Screens.await(() -> row(users, "Clerk Name") != null));
        row(users, "Clerk Name").performClick();
        click(dialog(), R.id.btn2);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("ACCESS", started.getStringExtra("TYPE"));

        UserParametersActivity access = Robolectric.buildActivity(UserParametersActivity.class, started).setup().get();
        RecyclerView list = access.findViewById(R.id.lstEvents);
        assertTrue(Screens.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn1).performClick();
        Dialog edit = dialog();
        assertEquals(View.GONE, edit.findViewById(R.id.buttonMore).getVisibility());
        ((Spinner) edit.findViewById(R.id.spValue)).setSelection(1);
        click(edit, R.id.button);
        assertTrue(Screens.await(() -> "N".equals(db.getSysUserAccess("C1", "B1", "CLERK", "UTL").get(2))));
    }
}
