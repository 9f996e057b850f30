package za.co.melsania.genesissystems.views;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import unnamed.RequestParamsFactory;
import unnamed.AnchorTypes;
import unnamed.ImportStatusUtils;
import unnamed.ListSource;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.JSONObjectConvert;
import za.co.melsania.genesissystems.control.ObjectJsonUtils;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.model.SysUser;
import za.co.melsania.genesissystems.model.SysUserGroup;
import za.co.melsania.genesissystems.widgets.CoreActivity;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

// Screen that imports data from the server into the local database and shows the status per section.
public class ServerImportActivity extends CoreActivity {
    final String API_URL;
    final String PAGE_MAX_STR;
    String mainPostBody;
    private Drawable error;
    private Drawable success;
    private TextView vwCompany;
    private TextView vwUsers;
    private TextView vwAccess;
    private TextView vwOthers;
    private TextView vwAccounts;
    private TextView vwStocks;
    private TextView lblInfo;
    TextView lblSubTitle;
    boolean optCompanyAndBranches;
    boolean optUsers;
    boolean optParametersAndAccess;
    boolean optDebtors;
    boolean optDebtorHistory;
    boolean optCreditors;
    boolean optCreditorHistory;
    boolean optStocks;
    boolean optStockHistory;
    boolean optWarehouse;
    boolean optStockQuickMenu;
    boolean optTransactionTypes;
    boolean optTax;
    boolean optTenders;
    boolean optCardDevices;
    boolean optCodeMaster;
    boolean optSalesReps;
    boolean optCashiers;
    boolean optGL;
    boolean optGLHistory;
    boolean optVIP;
    boolean optVIPHistory;
    boolean optDocuments;
    boolean optFleet;
    private boolean mem_reset;
    private boolean isAllChecked = true;
    /**
     * Parallel to import_items, so index i records whether item i is selected.
     */
    private boolean[] checked_imports;
    private String[] import_items;
    boolean remove_old_data;
    private String CO;
    private String BRANCH;
    String access_success_msg;
    String access_error_msg;
    String company_success_msg, user_success_msg, accounts_success_msg, stocks_success_msg, other_success_msg;
    String company_error_msg, accounts_error_msg, stocks_error_msg, other_error_msg;
    boolean has_errors;
    StringBuilder import_errors, import_success;
    String FullURL;
    ListSource params;
    JsonObject obj_result, jsonObj;
    JsonArray RESULT;
    boolean optTillMasters;

    String user_error_msg;
    int page_no, TOTAL_PAGES, RESULT_TOTAL;
    /**
     * Stops the paging loops in import_Users. It is separate from has_errors, which drives the
     * section icons.
     */
    boolean has_erros;
    /**
     * Imports users and then user groups from the server, page by page, into the local database,
     * and reports the outcome under category 1.
     */
    private void import_Users() {
        if (optUsers) {
            if (remove_old_data) {
                myDB.clearSysUser();
                myDB.clearSysUserGroup();
            }
            import_errors = new StringBuilder();
            import_success = new StringBuilder();

            page_no = 1;
            TOTAL_PAGES = 1;
            RESULT_TOTAL = 0;
            //Clean the database tables
            this.has_erros = false;
            // Whenever Users is selected, the users table is emptied before paging, whatever
            // remove_old_data says. The same applies to user groups below.
            myDB.clearSysUser();
            do {
                // TOTAL_PAGES stays 1 until the first response arrives, so the first line reads
                // "[1]*1000". Later lines show the total, for example "[2/3]*1000" when the server
                // reports three pages.
                ImportStatusUtils.appendAndShow(new StringBuilder("Importing <strong>Users [").append(page_no),
                        TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "", "]*1000</strong>...", dlg);
                FullURL = Utils.CombineURL(API_URL, "LOCAL-AUTH/SYSUSERS");
                params = new RequestParamsFactory();
                params.put("co", CO);
                params.put("branch", BRANCH);
                params.put("keyword", "");
                params.put("page", String.valueOf(page_no));
                params.put("pagemax", PAGE_MAX_STR);
                params.put("pagination", "Y");
                params = GENESIS.connection.AddGlobalParams(params, false);
                obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);

                if (obj_result != null) {
                    if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                        if (obj_result.get("RESULT") instanceof JsonArray) {
                            RESULT = obj_result.getAsJsonArray("RESULT");
                            TOTAL_PAGES = ObjectJsonUtils.JSON_Int(obj_result, "TOTAL_PAGES");
                            RESULT_TOTAL = ObjectJsonUtils.JSON_Int(obj_result, "RESULT_TOTAL");
                            page_no = ObjectJsonUtils.JSON_Int(obj_result, "PAGE");
                            for (int i = 0; i < RESULT.size(); i++) {
                                jsonObj = RESULT.get(i).getAsJsonObject();
                                if (jsonObj != null) {
                                    SysUser item = JSONObjectConvert.JSON2USER(jsonObj);
                                    // Rows without a user code are skipped and left out of the
                                    // success text.
                                    if (!item.USERCODE.isEmpty()) {
                                        // A user with no default company gets the current company
                                        // and branch. The branch is replaced along with the
                                        // company even if it was already set.
                                        if (item.DEFCO.isEmpty()) {
                                            item.DEFCO = CO;
                                            item.DEFBRANCH = BRANCH;
                                        }
                                        StringBuilder builder = import_success.append("User <strong>").append(item.USERNAME).append("(");
                                        AnchorTypes.appendAll(item.USERCODE, ")", "</strong> Imported!<br/>", builder);
                                        myDB.updateSysUser(item);
                                    }
                                }
                            }
                            page_no = page_no + 1;
                        }
                    } else {
                        this.has_erros = true;
                        ImportStatusUtils.appendJsonString(obj_result, "MESSAGE", import_errors, "<br/>");
                    }
                } else {
                    // A null response sets the error flag without adding any text to
                    // import_errors.
                    this.has_erros = true;
                }
            } while (page_no <= TOTAL_PAGES && !has_erros);


            //USER GRUOUPs
            page_no = 1;
            TOTAL_PAGES = 1;
            RESULT_TOTAL = 0;
            //Clean the database tables
            this.has_erros = false;
            myDB.clearSysUserGroup();
            do {
                ImportStatusUtils.appendAndShow(new StringBuilder("Importing <strong>Usergroups [").append(page_no),
                        TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "", "]*1000</strong>...", dlg);
                FullURL = Utils.CombineURL(API_URL, "LOCAL-AUTH/SYSUSERGROUP");
                params = new RequestParamsFactory();
                params.put("co", CO);
                params.put("branch", BRANCH);
                params.put("keyword", "");
                params.put("page", String.valueOf(page_no));
                params.put("pagemax", PAGE_MAX_STR);
                params.put("pagination", "Y");
                params = GENESIS.connection.AddGlobalParams(params, false);
                obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);

                if (obj_result != null) {
                    if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                        if (obj_result.get("RESULT") instanceof JsonArray) {
                            RESULT = obj_result.getAsJsonArray("RESULT");
                            TOTAL_PAGES = ObjectJsonUtils.JSON_Int(obj_result, "TOTAL_PAGES");
                            RESULT_TOTAL = ObjectJsonUtils.JSON_Int(obj_result, "RESULT_TOTAL");
                            page_no = ObjectJsonUtils.JSON_Int(obj_result, "PAGE");
                            for (int i = 0; i < RESULT.size(); i++) {
                                jsonObj = RESULT.get(i).getAsJsonObject();
                                if (jsonObj != null) {
                                    SysUserGroup item = JSONObjectConvert.JSON2USERGROUP(jsonObj);
                                    if (!item.USERGROUP.isEmpty()) {
                                        // Every group is stored under the current company,
                                        // replacing whatever company the server sent.
                                        item.CO = CO;
                                        StringBuilder builder = import_success.append("Usergroup <strong>").append(item.GROUPDESC).append("(");
                                        AnchorTypes.appendAll(item.USERGROUP, ")", "</strong> Imported!<br/>", builder);
                                        myDB.updateSysUserGroup(item);
                                    }
                                }
                            }
                            page_no = page_no + 1;
                        }
                    } else {
                        this.has_erros = true;
                        ImportStatusUtils.appendJsonString(obj_result, "MESSAGE", import_errors, "<br/>");
                    }
                } else {
                    this.has_erros = true;
                }
            } while (page_no <= TOTAL_PAGES && !has_erros);
        } else {
            import_success.append("Skip Imported!<br/>");
        }

        // Category 1 is the users section in applyStatusUpdate.
        StatusUpdate(1, import_errors.toString(), import_success.toString());
    }
    private static void dismissPromptDialog(GenesisDialog promptDialog, View clickedView) {
        promptDialog.dismiss();
    }
    /**
     * Applies the prompt: sets the current profile and subtitle, closes the prompt, rebuilds the
     * option flags from the checked items, then starts the import.
     */
    private void applyPromptSelection(Spinner profileSpinner, GenesisDialog promptDialog, Switch removeOldDataSwitch, View clickedView) {
        AppProfile selectedProfile = (AppProfile) profileSpinner.getSelectedItem();
        // The global profile is replaced only when the spinner has a selection. Otherwise the
        // previous profile stays current, and the subtitle is built from it.
        if (selectedProfile != null) {
            GENESIS.CurrentProfile = selectedProfile;
        }
        if (GENESIS.CurrentProfile != null) {
            String selectedCompany = GENESIS.CurrentProfile.CO;
            String selectedBranch = GENESIS.CurrentProfile.BRANCH;
            String selectedLabel = GENESIS.CurrentProfile.Name;
            // The branch is shown in brackets only when the profile has a company code.
            if (!selectedCompany.isEmpty()) {
                selectedLabel = selectedLabel + "[" + selectedBranch + "]";
            }
            lblSubTitle.setText(Utils.fromHtml("Import: <strong>" + selectedLabel + "</strong>"));
        } else {
            lblSubTitle.setText(Utils.fromHtml("Imports"));
        }

        promptDialog.dismiss();
        // Every option flag is cleared first so that choices from an earlier run do not carry
        // over. Only the items checked now are switched back on.
        mem_reset = false;
        optCompanyAndBranches = false;
        optUsers = false;
        optParametersAndAccess = false;
        optDebtors = false;
        optDebtorHistory = false;
        optCreditors = false;
        optCreditorHistory = false;
        optStocks = false;
        optStockHistory = false;
        optWarehouse = false;
        optStockQuickMenu = false;
        optTransactionTypes = false;
        optTax = false;
        optTenders = false;
        optCardDevices = false;
        optCodeMaster = false;
        optSalesReps = false;
        optCashiers = false;
        optTillMasters = false;
        optGL = false;
        optGLHistory = false;
        optVIP = false;
        optVIPHistory = false;
        optDocuments = false;
        optFleet = false;

        // Items are matched by their display text, ignoring case. Each label in import_items must
        // match one of these strings apart from case, including the trailing dot in "Sales Reps.",
        // and an unmatched label selects nothing.
        for (int itemIndex = 0; itemIndex < checked_imports.length; itemIndex++) {
            if (checked_imports[itemIndex]) {
                if (import_items[itemIndex].equalsIgnoreCase("Company And Branches")) {
                    optCompanyAndBranches = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("Users")) {
                    optUsers = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("Parameters And Access")) {
                    optParametersAndAccess = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("Debtors")) {
                    optDebtors = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("Debtor History")) {
                    optDebtorHistory = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("GL")) {
                    optGL = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("GL History")) {
                    optGLHistory = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("VIP")) {
                    optVIP = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("VIP History")) {
                    optVIPHistory = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("Documents")) {
                    optDocuments = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("Creditors")) {
                    optCreditors = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("Creditor History")) {
                    optCreditorHistory = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("Stocks")) {
                    optStocks = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("Stock History")) {
                    optStockHistory = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("Warehouse")) {
                    optWarehouse = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("Stock Quick Menu")) {
                    optStockQuickMenu = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("Transaction Types")) {
                    optTransactionTypes = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("Tax")) {
                    optTax = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("Fleet Masters")) {
                    optFleet = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("Tenders")) {
                    optTenders = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("Card Devices")) {
                    optCardDevices = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("Code Master")) {
                    optCodeMaster = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("Sales Reps.")) {
                    optSalesReps = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("Cashiers")) {
                    optCashiers = true;
                } else if (import_items[itemIndex].equalsIgnoreCase("Till Masters")) {
                    optTillMasters = true;
                }
            }
        }

        // Read after the flags are set, so server_import sees both the chosen sections and the
        // removal choice.
        remove_old_data = removeOldDataSwitch.isChecked();

        server_import();
    }
    private void toggleImportItem(AdapterView adapterView, View view, int position, long id) {
        // Flips the item at the clicked position. The position indexes checked_imports, which runs
        // parallel to import_items.
        checked_imports[position] = !checked_imports[position];
    }
    private void onPromptListButtonClicked(ListView listView, Button selectButton, View clickedView) {
        // isAllChecked starts true, so the first press deselects everything. The backing array and
        // the list's checked state are updated together to keep them in step. Afterwards the
        // button names the opposite action.
        boolean shouldSelectAll = !isAllChecked;
        isAllChecked = shouldSelectAll;
        for (int i = 0; i < checked_imports.length; i++) {
            checked_imports[i] = shouldSelectAll;
            listView.setItemChecked(i, shouldSelectAll);
        }
        selectButton.setText((shouldSelectAll ? "Deselect All" : "Select All"));
    }
    private void onPromptDismissed(DialogInterface dialogInterface) {
        // Turns the full status view off whenever the prompt goes away.
        curActivity.dlg.StatusFullView(false, "");
    }
    /**
     * Stores the texts for one category (0 company, 1 users, 2 access, 3 accounts, 4 stocks, 5
     * others) and then redraws all six section icons. Any other category value only redraws them.
     */
    private void applyStatusUpdate(int statusType, String successMessage, String errorMessage) {
        try {
            // Cleared before every section is checked again, so after each call has_errors covers
            // all six sections, not only the one just updated.
            has_errors = false;
            // Update message holders based on the status category.
            if (statusType == 0) {
                company_success_msg = successMessage;
                company_error_msg = errorMessage;
            } else if (statusType == 1) {
                user_success_msg = successMessage;
                user_error_msg = errorMessage;
            } else if (statusType == 2) {
                access_success_msg = successMessage;
                access_error_msg = errorMessage;
            } else if (statusType == 3) {
                accounts_success_msg = successMessage;
                accounts_error_msg = errorMessage;
            } else if (statusType == 4) {
                stocks_success_msg = successMessage;
                stocks_error_msg = errorMessage;
            } else if (statusType == 5) {
                other_success_msg = successMessage;
                other_error_msg = errorMessage;
            }

            // Evaluate each section for success/error and update icons/styles.
            if (company_error_msg == null || !company_error_msg.isEmpty() || company_success_msg.isEmpty()) {
                has_errors = true;
                vwCompany.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(curActivity, R.drawable.city_64), null, error, null);
            } else {
                vwCompany.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(curActivity, R.drawable.city_64), null, success, null);
            }

            if (user_error_msg == null || !user_error_msg.isEmpty() || user_success_msg.isEmpty()) {
                has_errors = true;
                vwUsers.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(curActivity, R.drawable.users_alt_64), null, error, null);
            } else {
                vwUsers.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(curActivity, R.drawable.users_alt_64), null, success, null);
            }

            if (access_error_msg == null || !access_error_msg.isEmpty() || access_success_msg.isEmpty()) {
                has_errors = true;
                vwAccess.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(curActivity, R.drawable.settings_sliders_64), null, error, null);
            } else {
                vwAccess.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(curActivity, R.drawable.settings_sliders_64), null, success, null);
            }

            if (other_error_msg == null || !other_error_msg.isEmpty() || other_success_msg.isEmpty()) {
                has_errors = true;
                vwOthers.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(curActivity, R.drawable.menu_dots_64), null, error, null);
            } else {
                vwOthers.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(curActivity, R.drawable.menu_dots_64), null, success, null);
            }

            if (accounts_error_msg == null || !accounts_error_msg.isEmpty() || accounts_success_msg.isEmpty()) {
                has_errors = true;
                vwAccounts.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(curActivity, R.drawable.book_user_64), null, error, null);
            } else {
                vwAccounts.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(curActivity, R.drawable.book_user_64), null, success, null);
            }

            if (stocks_error_msg == null || !stocks_error_msg.isEmpty() || stocks_success_msg.isEmpty()) {
                has_errors = true;
                vwStocks.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(curActivity, R.drawable.inventory_64), null, error, null);
            } else {
                vwStocks.setCompoundDrawablesWithIntrinsicBounds(Utils.getDrawable(curActivity, R.drawable.inventory_64), null, success, null);
            }
        } catch (Throwable throwable) {
            Log.e("IMPORT", "{STATUS}: " + throwable.getMessage());
        }
    }
    /**
     * queryText must not be null. A null itemName just gives false.
     */
    private static boolean equalsIgnoreCaseFilter(String itemName, String queryText) {
        return queryText.equalsIgnoreCase(itemName);
    }
    private static boolean matchesIndex(int selectedIndex, int itemIndex) {
        return itemIndex == selectedIndex;
    }
    private void onHeaderOutClick(View clickedView) {
        Out();
    }
    private void showStoreInfo(View clickedView) {
        StringBuilder storeMessage = new StringBuilder();
        // Profile values are appended as they are, so a null field shows as "null" in the dialog.
        if (GENESIS.CurrentProfile != null) {
            storeMessage.append("<h2>");
            storeMessage.append(GENESIS.CurrentProfile.Name);
            storeMessage.append("</h2>");
            storeMessage.append("Customer Number: <b>");
            storeMessage.append(GENESIS.CurrentProfile.ServerCode);
            storeMessage.append("</b><br/>");
            storeMessage.append("Shop Group: <b>");
            storeMessage.append(GENESIS.CurrentProfile.PROFILE_GROUP);
            storeMessage.append("</b><br/>");
            storeMessage.append("Shop code: <b>");
            storeMessage.append(GENESIS.CurrentProfile.S2SCODE);
            storeMessage.append("</b><br/>");
            storeMessage.append("Company Code: <b>");
            storeMessage.append(GENESIS.CurrentProfile.CO);
            storeMessage.append("</b><br/>");
            storeMessage.append("Branch Code: <b>");
            storeMessage.append(GENESIS.CurrentProfile.BRANCH);
            storeMessage.append("</b><br/>");
            storeMessage.append("Database Name: <b>");
            storeMessage.append(GENESIS.CurrentProfile.Primary_DB_NAME);
            storeMessage.append("</b><br/>");
            storeMessage.append("Database Location: <b>");
            storeMessage.append(GENESIS.CurrentProfile.Primary_DB_HOST);
            storeMessage.append("</b>");
        } else {
            storeMessage.append("<h2>EVEN ME I DON'T KNOW!</h2>");
        }
        dlg.InfoDialog("Store Info", storeMessage.toString(), new DialogUtils.DialogListenerCallback() {
            @Override
            public void onClose() {

            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }
    private void onMainControlSelected(View clickedView) {
        PromptOptions();
    }


}
