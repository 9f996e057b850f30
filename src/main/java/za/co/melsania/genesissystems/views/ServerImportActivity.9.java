package za.co.melsania.genesissystems.views;
import static za.co.melsania.genesissystems.control.ObjectJsonUtils.JSON_Int;
import static za.co.melsania.genesissystems.control.ObjectJsonUtils.JSON_String;

import android.util.SparseArray;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import org.json.JSONObject;
import unnamed.RequestParamsFactory;
import unnamed.ResultUtils;
import unnamed.ImportStatusUtils;
import unnamed.ListSource;
import unnamed.BadAppParamMatcher;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.JSONObjectConvert;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.CRDContact;
import za.co.melsania.genesissystems.model.CRDMaster;
import za.co.melsania.genesissystems.model.CRDTxan;
import za.co.melsania.genesissystems.model.DEBArea;
import za.co.melsania.genesissystems.model.DEBContact;
import za.co.melsania.genesissystems.model.DEBMaster;
import za.co.melsania.genesissystems.model.DEBMstAddresses;
import za.co.melsania.genesissystems.model.DEBPreAuth;
import za.co.melsania.genesissystems.model.DEBTxan;
import za.co.melsania.genesissystems.model.POSVIPProgress;
import za.co.melsania.genesissystems.model.POSVIPProgressSub;
import za.co.melsania.genesissystems.model.POSVIPRewardDet;
import za.co.melsania.genesissystems.model.POSVIPRewardHdr;
import za.co.melsania.genesissystems.model.PROMO_COMBO_HDR;
import za.co.melsania.genesissystems.model.PROMO_COMBO_PRICE;
import za.co.melsania.genesissystems.model.PROMO_VARIANT_HDR;
import za.co.melsania.genesissystems.model.PROMO_VARIANT_PRICE;
import za.co.melsania.genesissystems.model.STKAltBarcode;
import za.co.melsania.genesissystems.model.STKAltStockCode;
import za.co.melsania.genesissystems.model.STKAltSuppliers;
import za.co.melsania.genesissystems.model.STKBalance;
import za.co.melsania.genesissystems.model.STKBrand;
import za.co.melsania.genesissystems.model.STKCPRHDR;
import za.co.melsania.genesissystems.model.STKCategory0;
import za.co.melsania.genesissystems.model.STKCategory1;
import za.co.melsania.genesissystems.model.STKCategory2;
import za.co.melsania.genesissystems.model.STKCprDet;
import za.co.melsania.genesissystems.model.STKDEPT;
import za.co.melsania.genesissystems.model.STKKitMaster;
import za.co.melsania.genesissystems.model.STKMaster;
import za.co.melsania.genesissystems.model.STKMstSize;
import za.co.melsania.genesissystems.model.STKMstSplitCode;
import za.co.melsania.genesissystems.model.STKPrice;
import za.co.melsania.genesissystems.model.STKQuickScan;
import za.co.melsania.genesissystems.model.STKSUBDEPT;
import za.co.melsania.genesissystems.model.STKTxan;
import za.co.melsania.genesissystems.model.STKVARIANT;
import za.co.melsania.genesissystems.model.SYSBRSHARE;
import za.co.melsania.genesissystems.model.SYSWH;
import za.co.melsania.genesissystems.model.SysParameter;
import za.co.melsania.genesissystems.model.VIPCategory;
import za.co.melsania.genesissystems.model.VIPMember;
import za.co.melsania.genesissystems.model.VIPTxan;
import za.co.melsania.genesissystems.widgets.CoreActivity;

public class ServerImportActivity extends CoreActivity {

    /**
     * Taken when the activity is created and written back to GENESIS.API_LICENSE_SKIP when the
     * import ends, whatever the import changed in between.
     */
    final String OLD_SKIP = GENESIS.API_LICENSE_SKIP;
    boolean busy_importing;
    String FullURL;
    StringBuilder import_errors, import_success;
    JsonObject obj_result;
    JSONObject MainPost;
    JsonArray RESULT;
    JsonObject jsonObj;
    final String API_URL;
    int TOTAL_PAGES;
    final String PAGE_MAX_STR;
    /**
     * Shared paging state for every section. Each section must reset these to 1, 1 and 0 before
     * its loop.
     */
    int page_no, RESULT_TOTAL;
    /**
     * has_erros stops the current section's paging. The opt flags choose which sections run.
     */
    boolean has_erros, optDebtors, optCreditors, optVIP, optWarehouse, optStocks, optCreditorHistory, optDebtorHistory, optVIPHistory, optStockHistory, optStockQuickMenu;
    /**
     * Cutoff date for history. It is sent to the server as valid_history or fromdate, and older
     * local transactions are pruned against it when old data is kept.
     */
    final Date VALID_HISTORY;
    private String CO, BRANCH;
    /**
     * When true, each selected section clears its local tables first, and the stock sections
     * switch from per-record updates to batched creates per page.
     */
    boolean remove_old_data;
    String mainPostBody;
    ListSource params;

    /**
     * Runs the full server import and reports the outcome in a SparseArray: key 0 holds a status
     * code, key 1 a message, and key 2 the elapsed time. Key 2 is set only when the import
     * completes. "0" means success, "E-0006" means the import stopped before any section ran, and
     * "X" means the data was imported but the device cannot work with it. Sections run in a fixed
     * order: accounts, warehouse, stock, stock history, quick menus, other data, then the
     * parameter checks.
     */
    public SparseArray runServerImport() {
        SparseArray out_result = new SparseArray<>();
        dlg.publishStatus("Starting...");

        busy_importing = true;

        // With no registered profile the import stops at once with "E-0006". Nothing is fetched or
        // changed locally.
        if (GENESIS.CurrentProfile == null) {
            out_result.put(0, "E-0006");
            out_result.put(1, "This app is not registered.");
            return out_result;
        }
        // Start time for the elapsed-time value returned under key 2.
        long t = System.nanoTime();

        GENESIS.connection.getSysCommonParameters(myDB);

        // Stays 0 unless the import reaches the till count near the end. The till check reads it
        // only after that count has run.
        long Total_POSTillMasters = 0;



        // Without a network connection nothing is imported, and the method returns "E-0006" from
        // the final else.
        if (Utils.isNetworkConnected(curActivity)) {

            // These three imports run before the company and branch checks, so they run even when
            // either code is blank.
            import_Store();
            import_Users();
            import_Parameters();

            // An empty company code ends the import here, before the share row or any section
            // touches local data.
            if (CO.isEmpty()) {
                out_result.put(0, "E-0006");
                out_result.put(1, "Please enter a company code.");
                return out_result;
            }

            // The same rule applies to the branch. Both codes are needed because every request
            // below sends them.
            if (BRANCH.isEmpty()) {
                out_result.put(0, "E-0006");
                out_result.put(1, "Please enter a branch code.");
                return out_result;
            }

            // When the share row is missing or has blank fields, every area falls back to this
            // company and branch: stock, creditors, debtors, ledger, purchases and VIP. The
            // completed row is saved before the debtor import, which reads SHDEBCO and SHDEB.
            GENESIS.SHARE_BRANCH = myDB.getSysBrShare(CO, BRANCH);

            if (GENESIS.SHARE_BRANCH == null) {
                GENESIS.SHARE_BRANCH = new SYSBRSHARE();
                GENESIS.SHARE_BRANCH.CO = this.CO;
                GENESIS.SHARE_BRANCH.BRANCH = this.BRANCH;
                GENESIS.SHARE_BRANCH.SHSTK = this.BRANCH;
                GENESIS.SHARE_BRANCH.SHCRD = this.BRANCH;
                GENESIS.SHARE_BRANCH.SHDEB = this.BRANCH;
                GENESIS.SHARE_BRANCH.SHGLG = this.BRANCH;
                GENESIS.SHARE_BRANCH.SHPUR = this.BRANCH;
                GENESIS.SHARE_BRANCH.SHVIP = this.BRANCH;
                GENESIS.SHARE_BRANCH.SHSTKCO = this.CO;
                GENESIS.SHARE_BRANCH.SHCRDCO = this.CO;
                GENESIS.SHARE_BRANCH.SHDEBCO = this.CO;
                GENESIS.SHARE_BRANCH.SHGLGCO = this.CO;
                GENESIS.SHARE_BRANCH.SHPURCO = this.CO;
                GENESIS.SHARE_BRANCH.SHVIPCO = this.CO;
            }
            // A share row read from the database may have blank fields. Each blank one falls back
            // to this branch or company, so later imports never get an empty shared code.
            if (GENESIS.SHARE_BRANCH.SHSTK.isEmpty()) {
                GENESIS.SHARE_BRANCH.SHSTK = this.BRANCH;
            }
            if (GENESIS.SHARE_BRANCH.SHCRD.isEmpty()) {
                GENESIS.SHARE_BRANCH.SHCRD = this.BRANCH;
            }
            if (GENESIS.SHARE_BRANCH.SHDEB.isEmpty()) {
                GENESIS.SHARE_BRANCH.SHDEB = this.BRANCH;
            }
            if (GENESIS.SHARE_BRANCH.SHGLG.isEmpty()) {
                GENESIS.SHARE_BRANCH.SHGLG = this.BRANCH;
            }
            if (GENESIS.SHARE_BRANCH.SHPUR.isEmpty()) {
                GENESIS.SHARE_BRANCH.SHPUR = this.BRANCH;
            }
            if (GENESIS.SHARE_BRANCH.SHVIP.isEmpty()) {
                GENESIS.SHARE_BRANCH.SHVIP = this.BRANCH;
            }
            if (GENESIS.SHARE_BRANCH.SHSTKCO.isEmpty()) {
                GENESIS.SHARE_BRANCH.SHSTKCO = this.CO;
            }
            if (GENESIS.SHARE_BRANCH.SHCRDCO.isEmpty()) {
                GENESIS.SHARE_BRANCH.SHCRDCO = this.CO;
            }
            if (GENESIS.SHARE_BRANCH.SHDEBCO.isEmpty()) {
                GENESIS.SHARE_BRANCH.SHDEBCO = this.CO;
            }
            if (GENESIS.SHARE_BRANCH.SHGLGCO.isEmpty()) {
                GENESIS.SHARE_BRANCH.SHGLGCO = this.CO;
            }
            if (GENESIS.SHARE_BRANCH.SHPURCO.isEmpty()) {
                GENESIS.SHARE_BRANCH.SHPURCO = this.CO;
            }
            if (GENESIS.SHARE_BRANCH.SHVIPCO.isEmpty()) {
                GENESIS.SHARE_BRANCH.SHVIPCO = this.CO;
            }
            // Saved before any section runs, so a fallback row built above is kept even if the
            // import stops partway.
            myDB.updateSysBrShare(GENESIS.SHARE_BRANCH);

            // Fresh buffers for this run. They collect HTML lines that StatusUpdate reports at
            // stages 3, 4 and 5.
            import_errors = new StringBuilder();
            import_success = new StringBuilder();

            // In the STK module, debtors and VIP are skipped entirely. Creditors still run.
            if (!GENESIS.CURRENT_MODULE.equalsIgnoreCase("STK")) {
                if (optDebtors) {
                    //import Debtors
                    if (remove_old_data) {
                        // Debtor areas are cleared together with debtor masters when old data is
                        // removed.
                        ACCDB.deleteDEBMaster();
                        myDB.clearDEBArea();
                    }

                    page_no = 1;
                    TOTAL_PAGES = 1;
                    RESULT_TOTAL = 0;
                    has_erros = false;

                    // This paging pattern repeats for every section below. Each pass builds a
                    // fresh parameter list and asks for one page. The loop ends when page_no
                    // passes TOTAL_PAGES or a request fails. page_no, TOTAL_PAGES, RESULT_TOTAL
                    // and has_erros are shared fields, which is why every section resets them
                    // first. Otherwise a failure or page count left over from the previous section
                    // would cut this one short.
                    do {
                        // The page counter is shown only once more than one page is known, for
                        // example "Debtors [2/5]".
                        dlg.publishStatus("Importing <strong>Debtors [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                        FullURL = Utils.CombineURL(API_URL, "LOCAL-ACCOUNTS/DEBMASTER");
                        params = RequestParamsFactory.f();
                        params.put("stkco", CO);
                        params.put("stkbranch", BRANCH);
                        params.put("page", String.valueOf(page_no));
                        params.put("pagemax", PAGE_MAX_STR);
                        params.put("pagination", "Y");
                        params = GENESIS.connection.AddGlobalParams(params, false);

                        obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                        if (obj_result != null) {
                            // Only CODE "0" counts as success. Any other code records the server's
                            // MESSAGE and stops this section.
                            if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                                if (obj_result.get("RESULT") instanceof JsonArray) {
                                    RESULT = obj_result.getAsJsonArray("RESULT");
                                    TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                    RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                    // The loop follows the page number in the server's reply, not
                                    // its own counter, and moves one page past it below. With
                                    // TOTAL_PAGES 3, the replies for pages 1, 2 and 3 leave
                                    // page_no at 2, 3 and 4. At 4 the loop condition fails. If the
                                    // server reports TOTAL_PAGES 0 for an empty set, PAGE 1
                                    // becomes 2, which is above 0, so only one request is made.
                                    page_no = JSON_Int(obj_result, "PAGE");

                                    for (int i = 0; i < RESULT.size(); i++) {
                                        jsonObj = RESULT.get(i).getAsJsonObject();
                                        if (jsonObj != null) {
                                            DEBMaster GENRec;
                                            GENRec = JSONObjectConvert.JSON2DEBMASTER(jsonObj);

                                            // Records with a blank account are skipped without an
                                            // error line.
                                            if (!GENRec.Account.isEmpty()) {
                                                if (GENRec.CO.isEmpty()) {
                                                    // Debtors sent without a company take the shared
                                                    // debtor company and branch. All other record types
                                                    // fall back to the import's own CO and BRANCH.
                                                    GENRec.CO = GENESIS.SHARE_BRANCH.SHDEBCO;
                                                    GENRec.Branch = GENESIS.SHARE_BRANCH.SHDEB;
                                                }
                                                // A failed local save is listed with the debtor's
                                                // name and account but does not stop paging.
                                                if (!ACCDB.updateDEBMaster(GENRec))
                                                    this.import_errors.append("Failed Local Save <strong>").append(GENRec.Name).append("(").append(GENRec.Account).append(")").append("</strong>!<br/>");
                                            }
                                        }
                                    }
                                    page_no++;
                                }
                            } else {
                                has_erros = true;
                                //There is an Error
                                import_errors.append("[DEBMASTER]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                            }
                        } else {
                            // A null reply, such as a failed request, stops the section without an
                            // error line.
                            has_erros = true;
                        }
                    } while (page_no <= TOTAL_PAGES && !has_erros);
                    // Reports the server's total for the whole set, not the number saved locally.
                    // Failed saves are listed separately.
                    if (RESULT_TOTAL > 0)
                        import_success.append("Debtors<strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");

                    page_no = 1;
                    TOTAL_PAGES = 1;
                    RESULT_TOTAL = 0;
                    has_erros = false;

                    do {
                        // Debtor areas use co and branch parameters, while debtor masters use
                        // stkco and stkbranch.
                        dlg.publishStatus("Importing <strong>Debtor's Areas [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                        FullURL = Utils.CombineURL(API_URL, "LOCAL-ACCOUNTS/DEBAREA");
                        params = RequestParamsFactory.f();
                        params.put("co", CO);
                        params.put("branch", BRANCH);
                        params.put("page", String.valueOf(page_no));
                        params.put("pagemax", PAGE_MAX_STR);
                        params.put("pagination", "Y");
                        params = GENESIS.connection.AddGlobalParams(params, false);

                        obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                        if (obj_result != null) {
                            if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                                if (obj_result.get("RESULT") instanceof JsonArray) {
                                    RESULT = obj_result.getAsJsonArray("RESULT");
                                    TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                    RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                    page_no = JSON_Int(obj_result, "PAGE");

                                    for (int i = 0; i < RESULT.size(); i++) {
                                        jsonObj = RESULT.get(i).getAsJsonObject();
                                        if (jsonObj != null) {
                                            DEBArea area;
                                            area = JSONObjectConvert.JSON2DEBAREA(jsonObj);
                                            // Areas with a blank code are skipped. A missing
                                            // company takes the import's CO, and the branch is not
                                            // filled in.
                                            if (!area.AREA.isEmpty()) {
                                                if (area.CO.isEmpty())
                                                    area.CO = CO;
                                                // A failed save is listed with the area description
                                                // and code.
                                                if (!myDB.updateDEBArea(area))
                                                    import_errors.append("Failed Local Save <strong>").append(area.DESCRIPTION).append("(").append(area.AREA).append(")").append("</strong>!<br/>");
                                            }
                                        }
                                    }
                                    page_no++;
                                }
                            } else {
                                has_erros = true;
                                //There is an Error
                                import_errors.append("[DEBAREA]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                            }
                        } else {
                            has_erros = true;
                        }
                    } while (page_no <= TOTAL_PAGES && !has_erros);
                    if (RESULT_TOTAL > 0)
                        import_success.append("Debtor's Area <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");

                    page_no = 1;
                    TOTAL_PAGES = 1;
                    RESULT_TOTAL = 0;
                    has_erros = false;

                    do {
                        dlg.publishStatus("Importing <strong>Debtor's Pre-Auths [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                        // Pre-auths are not cleared before import, even when old data is removed,
                        // so they are only added or updated.
                        FullURL = Utils.CombineURL(API_URL, "LOCAL-ACCOUNTS/DEBPREAUTH");
                        params = RequestParamsFactory.f();
                        params.put("co", CO);
                        params.put("branch", BRANCH);
                        params.put("page", String.valueOf(page_no));
                        params.put("pagemax", PAGE_MAX_STR);
                        params.put("pagination", "Y");
                        params = GENESIS.connection.AddGlobalParams(params, false);

                        obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                        if (obj_result != null) {
                            if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                                if (obj_result.get("RESULT") instanceof JsonArray) {
                                    RESULT = obj_result.getAsJsonArray("RESULT");
                                    TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                    RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                    page_no = JSON_Int(obj_result, "PAGE");

                                    for (int i = 0; i < RESULT.size(); i++) {
                                        jsonObj = RESULT.get(i).getAsJsonObject();
                                        if (jsonObj != null) {
                                            DEBPreAuth preAuth;
                                            preAuth = JSONObjectConvert.JSON2DEBPREAUTH(jsonObj);
                                            // Pre-auths with a blank account are skipped. A
                                            // missing company fills both CO and BRANCH.
                                            if (!preAuth.Account.isEmpty()) {
                                                if (preAuth.CO.isEmpty()) {
                                                    preAuth.CO = CO;
                                                    preAuth.Branch = BRANCH;
                                                }
                                                // The save result is not checked, so a failed save
                                                // here adds no error line.
                                                ACCDB.updateDEBPreAuth(preAuth);
                                            }
                                        }
                                    }
                                    page_no++;
                                }
                            } else {
                                has_erros = true;
                                //There is an Error
                                import_errors.append("[DEBPREAUTH]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                            }
                        } else {
                            has_erros = true;
                        }
                    } while (page_no <= TOTAL_PAGES && !has_erros);
                    if (RESULT_TOTAL > 0)
                        import_success.append("Debtor's PreAuth <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");

                    page_no = 1;
                    TOTAL_PAGES = 1;
                    RESULT_TOTAL = 0;
                    has_erros = false;

                    // Debtor contacts are cleared on every import, whether or not remove_old_data
                    // is set. This table is always fully replaced by what the server sends. Debtor
                    // addresses and creditor contacts follow the same rule.
                    ACCDB.deleteDEBContacts();
                    do {
                        dlg.publishStatus("Importing <strong>Debtor's Contacts [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                        FullURL = Utils.CombineURL(API_URL, "LOCAL-ACCOUNTS/DEBCONTACTS");
                        params = RequestParamsFactory.f();
                        params.put("co", CO);
                        params.put("branch", BRANCH);
                        params.put("page", String.valueOf(page_no));
                        params.put("pagemax", PAGE_MAX_STR);
                        params.put("pagination", "Y");
                        params = GENESIS.connection.AddGlobalParams(params, false);

                        obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                        if (obj_result != null) {
                            if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                                if (obj_result.get("RESULT") instanceof JsonArray) {
                                    RESULT = obj_result.getAsJsonArray("RESULT");
                                    TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                    RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                    page_no = JSON_Int(obj_result, "PAGE");

                                    for (int i = 0; i < RESULT.size(); i++) {
                                        jsonObj = RESULT.get(i).getAsJsonObject();
                                        if (jsonObj != null) {
                                            DEBContact contact;
                                            contact = JSONObjectConvert.JSON2DEBCONTACT(jsonObj);
                                            if (!contact.Account.isEmpty()) {
                                                if (contact.CO.isEmpty()) {
                                                    contact.CO = CO;
                                                    contact.Branch = BRANCH;
                                                }
                                                // The save result is not checked here either, so
                                                // failed contact saves are not reported.
                                                ACCDB.updateDEBContact(contact);
                                            }
                                        }
                                    }
                                    page_no++;
                                }
                            } else {
                                has_erros = true;
                                //There is an Error
                                import_errors.append("[DEBCONTACTS]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                            }
                        } else {
                            has_erros = true;
                        }
                    } while (page_no <= TOTAL_PAGES && !has_erros);
                    if (RESULT_TOTAL > 0)
                        import_success.append("Debtor's Contacts <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");

                    page_no = 1;
                    TOTAL_PAGES = 1;
                    RESULT_TOTAL = 0;
                    has_erros = false;

                    // Addresses are cleared before every import, the same way as contacts.
                    ACCDB.deleteDEBMstAddresses();
                    do {
                        dlg.publishStatus("Importing <strong>Debtor's Address [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                        FullURL = Utils.CombineURL(API_URL, "LOCAL-ACCOUNTS/DEBMSTADDRESS");
                        params = RequestParamsFactory.f();
                        params.put("co", CO);
                        params.put("branch", BRANCH);
                        params.put("page", String.valueOf(page_no));
                        params.put("pagemax", PAGE_MAX_STR);
                        params.put("pagination", "Y");
                        params = GENESIS.connection.AddGlobalParams(params, false);

                        obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                        if (obj_result != null) {
                            if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                                if (obj_result.get("RESULT") instanceof JsonArray) {
                                    RESULT = obj_result.getAsJsonArray("RESULT");
                                    TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                    RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                    page_no = JSON_Int(obj_result, "PAGE");

                                    for (int i = 0; i < RESULT.size(); i++) {
                                        jsonObj = RESULT.get(i).getAsJsonObject();
                                        if (jsonObj != null) {
                                            DEBMstAddresses contact;
                                            contact = JSONObjectConvert.JSON2DEBMSTADDRESS(jsonObj);
                                            if (!contact.Account.isEmpty()) {
                                                if (contact.CO.isEmpty()) {
                                                    contact.CO = CO;
                                                    contact.Branch = BRANCH;
                                                }
                                                // As with contacts, the save result is not checked.
                                                ACCDB.updateDEBMstAddresses(contact);
                                            }
                                        }
                                    }
                                    page_no++;
                                }
                            } else {
                                has_erros = true;
                                //There is an Error
                                import_errors.append("[DEBMSTADDRESS]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                            }
                        } else {
                            has_erros = true;
                        }
                    } while (page_no <= TOTAL_PAGES && !has_erros);
                    if (RESULT_TOTAL > 0)
                        import_success.append("Debtor's Address <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");
                }

                // VIP members and categories are removed only when the VIP section is selected
                // with remove_old_data. Progress levels and subs are never cleared here.
                if (optVIP) {
                    //import VIP's Members and Categories
                    if (remove_old_data) {
                        ACCDB.deleteVIPMember();
                        ACCDB.deleteVIPCategory();
                    }

                    page_no = 1;
                    TOTAL_PAGES = 1;
                    RESULT_TOTAL = 0;
                    has_erros = false;

                    do {
                        dlg.publishStatus("Importing <strong>VIP's Members [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                        FullURL = Utils.CombineURL(API_URL, "LOCAL-ACCOUNTS/VIPMEMBER");
                        params = RequestParamsFactory.f();
                        params.put("co", CO);
                        params.put("branch", BRANCH);
                        // The VIP requests carry the history cutoff as valid_history, unlike the
                        // debtor master requests.
                        params.put("valid_history", GENESIS.dateFormat.format(VALID_HISTORY));
                        params.put("page", String.valueOf(page_no));
                        params.put("pagemax", PAGE_MAX_STR);
                        params.put("pagination", "Y");
                        params = GENESIS.connection.AddGlobalParams(params, false);

                        obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                        if (obj_result != null) {
                            if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                                if (obj_result.get("RESULT") instanceof JsonArray) {
                                    RESULT = obj_result.getAsJsonArray("RESULT");
                                    TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                    RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                    page_no = JSON_Int(obj_result, "PAGE");

                                    for (int i = 0; i < RESULT.size(); i++) {
                                        jsonObj = RESULT.get(i).getAsJsonObject();
                                        if (jsonObj != null) {
                                            VIPMember GENRec;
                                            GENRec = JSONObjectConvert.JSON2VIPMEMBER(jsonObj);

                                            // Only members with a VIP number above 0 are saved.
                                            if (GENRec.VIPNo > 0) {
                                                if (GENRec.CO.isEmpty()) {
                                                    GENRec.CO = CO;
                                                    GENRec.SourceBranch = BRANCH;
                                                }
                                                // Each successful member save adds its own success
                                                // line, so the summary grows with every member
                                                // imported.
                                                if (!ACCDB.updateVIPMember(GENRec))
                                                    this.import_errors.append("Failed Local Save <strong>").append(GENRec.Name).append("(").append(GENRec.VIPNo).append(")").append("</strong>!<br/>");
                                                else
                                                    this.import_success.append("VIP Member <b>").append(GENRec.VIPNo).append("</b> updated.<br/>");
                                            }
                                        }
                                    }
                                    page_no++;
                                }
                            } else {
                                // stop paging quietly
                                page_no = 2;
                                // A non-zero CODE ends VIP paging without an error line, as the
                                // existing comment says. 2 is above 0, so the loop condition fails
                                // while has_erros stays false.
                                TOTAL_PAGES = 0;
                            }
                        } else {
                            // A missing reply also ends VIP paging quietly: 2 is above 0, so the
                            // loop exits without setting has_erros and without adding an error
                            // line. A failed VIP section therefore never shows up in
                            // import_errors, unlike the debtor and creditor sections.
                            page_no = 2;
                            TOTAL_PAGES = 0;
                        }
                    } while (page_no <= TOTAL_PAGES && !has_erros);
                    if (RESULT_TOTAL > 0)
                        this.import_success.append("VIP's Member <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");

                    page_no = 1;
                    TOTAL_PAGES = 1;
                    RESULT_TOTAL = 0;
                    has_erros = false;

                    do {
                        dlg.publishStatus("Importing <strong>VIP's Categories [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                        FullURL = Utils.CombineURL(API_URL, "LOCAL-ACCOUNTS/VIPCATEGORY");
                        params = RequestParamsFactory.f();
                        params.put("co", CO);
                        params.put("branch", BRANCH);
                        params.put("valid_history", GENESIS.dateFormat.format(VALID_HISTORY));
                        params.put("page", String.valueOf(page_no));
                        params.put("pagemax", PAGE_MAX_STR);
                        params.put("pagination", "Y");
                        params = GENESIS.connection.AddGlobalParams(params, false);

                        obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                        if (obj_result != null) {
                            if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                                if (obj_result.get("RESULT") instanceof JsonArray) {
                                    RESULT = obj_result.getAsJsonArray("RESULT");
                                    TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                    RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                    page_no = JSON_Int(obj_result, "PAGE");

                                    for (int i = 0; i < RESULT.size(); i++) {
                                        jsonObj = RESULT.get(i).getAsJsonObject();
                                        if (jsonObj != null) {
                                            VIPCategory GENRec;
                                            GENRec = JSONObjectConvert.JSON2VIPCAT(jsonObj);
                                            // Categories with a blank code are skipped. A missing
                                            // company takes the import's CO, and there is no
                                            // branch to fill.
                                            if (!GENRec.VIPCatCode.isEmpty()) {
                                                if (GENRec.CO.isEmpty())
                                                    GENRec.CO = CO;
                                                // Each saved category adds its own success line, and
                                                // each failed save adds an error line.
                                                if (!ACCDB.updateVIPCategory(GENRec))
                                                    this.import_errors.append("Failed Local Save <strong>").append(GENRec.Description).append("(").append(GENRec.VIPCatCode).append(")").append("</strong>!<br/>");
                                                else
                                                    this.import_success.append("VIP Category <b>").append(GENRec.VIPCatCode).append("</b> updated.<br/>");
                                            }
                                        }
                                    }
                                    page_no++;
                                }
                            } else {
                                // Same quiet stop as the member loop. A failed category request
                                // adds no error line.
                                page_no = 2;
                                TOTAL_PAGES = 0;
                            }
                        } else {
                            page_no = 2;
                            TOTAL_PAGES = 0;
                        }
                    } while (page_no <= TOTAL_PAGES && !has_erros);
                    if (RESULT_TOTAL > 0)
                        this.import_success.append("VIP's Category <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");


                    //POS VIP Progress
                    page_no = 1;
                    TOTAL_PAGES = 1;
                    RESULT_TOTAL = 0;
                    has_erros = false;

                    do {
                        dlg.publishStatus("Importing <strong>VIP's Progress [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                        // Progress levels carry the history cutoff, like the other VIP requests.
                        FullURL = Utils.CombineURL(API_URL, "LOCAL-ACCOUNTS/VIPPROGRESS");
                        params = RequestParamsFactory.f();
                        params.put("co", CO);
                        params.put("branch", BRANCH);
                        params.put("valid_history", GENESIS.dateFormat.format(VALID_HISTORY));
                        params.put("page", String.valueOf(page_no));
                        params.put("pagemax", PAGE_MAX_STR);
                        params.put("pagination", "Y");
                        params = GENESIS.connection.AddGlobalParams(params, false);

                        obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                        if (obj_result != null) {
                            if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                                if (obj_result.get("RESULT") instanceof JsonArray) {
                                    RESULT = obj_result.getAsJsonArray("RESULT");
                                    TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                    RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                    page_no = JSON_Int(obj_result, "PAGE");

                                    for (int i = 0; i < RESULT.size(); i++) {
                                        jsonObj = RESULT.get(i).getAsJsonObject();
                                        if (jsonObj != null) {
                                            POSVIPProgress GENRec;
                                            GENRec = JSONObjectConvert.JSON2VIPPROGRESSLEVEL(jsonObj);
                                            // Levels with a blank code are skipped. Only CO is
                                            // filled when missing.
                                            if (!GENRec.Code.isEmpty()) {
                                                if (GENRec.CO.isEmpty())
                                                    GENRec.CO = CO;
                                                if (!ACCDB.updatePOSVIPProgress(GENRec))
                                                    this.import_errors.append("Failed Local Save <strong>").append(GENRec.Description).append("(").append(GENRec.Code).append(")").append("</strong>!<br/>");
                                                else
                                                    this.import_success.append("VIP Progress Level <b>").append(GENRec.Code).append("</b> updated.<br/>");
                                            }
                                        }
                                    }
                                    page_no++;
                                }
                            } else {
                                // A failed progress request ends this loop without an error line.
                                page_no = 2;
                                TOTAL_PAGES = 0;
                            }
                        } else {
                            page_no = 2;
                            TOTAL_PAGES = 0;
                        }
                    } while (page_no <= TOTAL_PAGES && !has_erros);
                    if (RESULT_TOTAL > 0)
                        this.import_success.append("VIP's Progress <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");

                    //POS VIP Progress Sub
                    page_no = 1;
                    TOTAL_PAGES = 1;
                    RESULT_TOTAL = 0;
                    has_erros = false;

                    do {
                        dlg.publishStatus("Importing <strong>VIP's Progress Subs [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                        FullURL = Utils.CombineURL(API_URL, "LOCAL-ACCOUNTS/VIPPROGRESSSUB");
                        params = RequestParamsFactory.f();
                        params.put("co", CO);
                        params.put("branch", BRANCH);
                        params.put("valid_history", GENESIS.dateFormat.format(VALID_HISTORY));
                        params.put("page", String.valueOf(page_no));
                        params.put("pagemax", PAGE_MAX_STR);
                        params.put("pagination", "Y");
                        params = GENESIS.connection.AddGlobalParams(params, false);

                        obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                        if (obj_result != null) {
                            if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                                if (obj_result.get("RESULT") instanceof JsonArray) {
                                    RESULT = obj_result.getAsJsonArray("RESULT");
                                    TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                    RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                    page_no = JSON_Int(obj_result, "PAGE");

                                    for (int i = 0; i < RESULT.size(); i++) {
                                        jsonObj = RESULT.get(i).getAsJsonObject();
                                        if (jsonObj != null) {
                                            POSVIPProgressSub GENRec;
                                            GENRec = JSONObjectConvert.JSON2VIPPROGRESSSUB(jsonObj);
                                            // Sub-levels with a blank code are skipped. Only CO is
                                            // filled when missing.
                                            if (!GENRec.Code.isEmpty()) {
                                                if (GENRec.CO.isEmpty())
                                                    GENRec.CO = CO;
                                                if (!ACCDB.updatePOSVIPProgressSub(GENRec))
                                                    this.import_errors.append("Failed Local Save <strong>").append(GENRec.Description).append("(").append(GENRec.Code).append(")").append("</strong>!<br/>");
                                                else
                                                    this.import_success.append("VIP Progress Sub Level <b>").append(GENRec.Code).append("</b> updated.<br/>");
                                            }
                                        }
                                    }
                                    page_no++;
                                }
                            } else {
                                // A failed sub-level request also ends quietly.
                                page_no = 2;
                                TOTAL_PAGES = 0;
                            }
                        } else {
                            page_no = 2;
                            TOTAL_PAGES = 0;
                        }
                    } while (page_no <= TOTAL_PAGES && !has_erros);
                    if (RESULT_TOTAL > 0)
                        this.import_success.append("VIP's Progress Sub <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");
                } else
                    this.import_success.append("Skip Imported!<br/>");
            }

            // Creditors run in every module, including STK. When old data is removed, only
            // creditor masters are cleared here.
            if (optCreditors) {
                //import Creditors
                if (remove_old_data)
                    ACCDB.deleteCRDMaster();

                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;

                do {
                    dlg.publishStatus("Importing <strong>Creditors [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-ACCOUNTS/CREDITORS");
                    params = RequestParamsFactory.f();
                    params.put("co", CO);
                    params.put("branch", BRANCH);
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        CRDMaster GENRec;
                                        GENRec = JSONObjectConvert.JSON2CRDMASTER(jsonObj);

                                        // Creditors with a blank account are skipped. A missing
                                        // company fills both CO and BRANCH from the import.
                                        if (!GENRec.Account.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                                GENRec.Branch = BRANCH;
                                            }
                                            // A failed save is listed with the creditor's name and
                                            // account.
                                            if (!ACCDB.updateCRDMaster(GENRec))
                                                this.import_errors.append("Failed Local Save <strong>").append(GENRec.Name).append("(").append(GENRec.Account).append(")").append("</strong>!<br/>");
                                        }
                                    }
                                }
                                page_no++;
                            }
                        } else {
                            // A server error stops creditor paging and is tagged [CREDITORS] in
                            // the error list.
                            has_erros = true;
                            import_errors.append("[CREDITORS]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0)
                    this.import_success.append("Creditor <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");


                // Creditor contacts are cleared on every import, whatever remove_old_data is.
                ACCDB.deleteCRDContacts();
                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;
                do {
                    dlg.publishStatus("Importing <strong>Creditor Contacts [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-ACCOUNTS/CRDCONTACTS");
                    params = RequestParamsFactory.f();
                    params.put("co", CO);
                    params.put("branch", BRANCH);
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        CRDContact contact;
                                        contact = JSONObjectConvert.JSON2CRDCONTACT(jsonObj);
                                        if (!contact.Account.isEmpty()) {
                                            if (contact.CO.isEmpty()) {
                                                contact.CO = CO;
                                                contact.Branch = BRANCH;
                                            }
                                            // The contact save result is not checked.
                                            ACCDB.updateCRDContact(contact);
                                        }
                                    }
                                }
                                page_no++;
                            }
                        } else {
                            has_erros = true;
                            import_errors.append("[CRDCONTACTS]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0)
                    this.import_success.append("Creditor Contacts <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");
            } else
                this.import_success.append("Skip Imported!<br/>");


            if (!GENESIS.CURRENT_MODULE.equalsIgnoreCase("STK")) {
                // Debtor history runs only outside the STK module. Clearing removes both balances
                // and transactions, while pruning removes only transactions older than the cutoff.
                if (optDebtorHistory) {
                    if (remove_old_data) {
                        ACCDB.deleteDEBBalance();
                        ACCDB.deleteDEBTxan();
                    } else {
                        // When old data is kept, debtor transactions are pruned against
                        // VALID_HISTORY before the summary is fetched. The same date is sent to
                        // the server as valid_history, so the local cutoff and the requested range
                        // match.
                        ACCDB.deleteDEBTxan_OldTXAN(CO, BRANCH, VALID_HISTORY);
                    }
                    page_no = 1;
                    TOTAL_PAGES = 1;
                    RESULT_TOTAL = 0;
                    has_erros = false;

                    do {
                        dlg.publishStatus("Importing <strong>Debtor's Transactions [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                        FullURL = Utils.CombineURL(API_URL, "LOCAL-ACCOUNTS/DEBTXAN_SUMMARY");
                        params = RequestParamsFactory.f();
                        params.put("co", CO);
                        params.put("branch", BRANCH);
                        params.put("valid_history", GENESIS.dateFormat.format(VALID_HISTORY));
                        params.put("page", String.valueOf(page_no));
                        params.put("pagemax", PAGE_MAX_STR);
                        params.put("pagination", "Y");
                        params = GENESIS.connection.AddGlobalParams(params, false);

                        obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                        if (obj_result != null) {
                            if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                                if (obj_result.get("RESULT") instanceof JsonArray) {
                                    RESULT = obj_result.getAsJsonArray("RESULT");
                                    TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                    RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                    page_no = JSON_Int(obj_result, "PAGE");

                                    for (int i = 0; i < RESULT.size(); i++) {
                                        jsonObj = RESULT.get(i).getAsJsonObject();
                                        if (jsonObj != null) {
                                            // LINE is read before conversion because it decides
                                            // the OldTxan flag set below.
                                            String txan_line = JSON_String(jsonObj, "LINE");
                                            DEBTxan GENRec;
                                            GENRec = JSONObjectConvert.JSON2DEBTXAN(jsonObj);
                                            // Transactions with a blank account are skipped. A
                                            // missing company fills CO and BRANCH.
                                            if (!GENRec.Account.isEmpty()) {
                                                if (GENRec.CO.isEmpty()) {
                                                    GENRec.CO = CO;
                                                    GENRec.Branch = BRANCH;
                                                }
                                                // Any non-empty LINE marks the transaction as old.
                                                GENRec.OldTxan = txan_line.isEmpty() ? "N" : "Y";
                                                // A failed save is listed with the record id and
                                                // account.
                                                if (!ACCDB.updateDEBTxan(GENRec))
                                                    this.import_errors.append("Failed Local Save <strong>").append(GENRec.recID).append("(").append(GENRec.Account).append(")").append("</strong>!<br/>");
                                            }
                                        }
                                    }
                                    page_no++;
                                }
                            } else {
                                has_erros = true;
                                import_errors.append("[DEBTXAN_SUMMARY]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                            }
                        } else {
                            has_erros = true;
                        }
                    } while (page_no <= TOTAL_PAGES && !has_erros);
                    if (RESULT_TOTAL > 0)
                        this.import_success.append("Debtor's Transactions <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");
                } else
                    this.import_success.append("Skip Imported!<br/>");
                // VIP history is cleared or pruned against VALID_HISTORY, the same way as debtor
                // history.
                if (optVIPHistory) {
                    if (remove_old_data) {
                        ACCDB.deleteVIPTxan();
                    } else {
                        ACCDB.deleteVIPTxan_OldTXAN(CO, BRANCH, VALID_HISTORY);
                    }

                    page_no = 1;
                    TOTAL_PAGES = 1;
                    RESULT_TOTAL = 0;
                    has_erros = false;

                    do {
                        dlg.publishStatus("Importing <strong>VIP's Transactions [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                        FullURL = Utils.CombineURL(API_URL, "LOCAL-ACCOUNTS/VIPTXAN_SUMMARY");
                        params = RequestParamsFactory.f();
                        params.put("co", CO);
                        params.put("branch", BRANCH);
                        params.put("valid_history", GENESIS.dateFormat.format(VALID_HISTORY));
                        params.put("page", String.valueOf(page_no));
                        params.put("pagemax", PAGE_MAX_STR);
                        params.put("pagination", "Y");
                        params = GENESIS.connection.AddGlobalParams(params, false);

                        obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                        if (obj_result != null) {
                            if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                                if (obj_result.get("RESULT") instanceof JsonArray) {
                                    RESULT = obj_result.getAsJsonArray("RESULT");
                                    TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                    RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                    page_no = JSON_Int(obj_result, "PAGE");

                                    for (int i = 0; i < RESULT.size(); i++) {
                                        jsonObj = RESULT.get(i).getAsJsonObject();
                                        if (jsonObj != null) {
                                            String txan_line = JSON_String(jsonObj, "LINE");
                                            VIPTxan GENRec;
                                            GENRec = JSONObjectConvert.JSON2VIPTXAN(jsonObj);

                                            // Only VIP transactions with a VIP number above 0 are
                                            // saved.
                                            if (GENRec.VIPNo > 0) {
                                                if (GENRec.CO.isEmpty()) {
                                                    GENRec.CO = CO;
                                                    GENRec.SourceBranch = BRANCH;
                                                }
                                                // The OldTxan flag follows LINE, as for debtor
                                                // transactions.
                                                GENRec.OldTxan = txan_line.isEmpty() ? "N" : "Y";
                                                if (!ACCDB.updateVIPTxan(GENRec))
                                                    this.import_errors.append("Failed Local Save <strong>").append(GENRec.RecID).append("(").append(GENRec.VIPNo).append(")").append("</strong>!<br/>");
                                            }
                                        }
                                    }
                                    page_no++;
                                }
                            } else {
                                // A failed VIP transaction request ends quietly, with no error
                                // line.
                                page_no = 2;
                                TOTAL_PAGES = 0;
                            }
                        } else {
                            page_no = 2;
                            TOTAL_PAGES = 0;
                        }
                    } while (page_no <= TOTAL_PAGES && !has_erros);
                    if (RESULT_TOTAL > 0)
                        this.import_success.append("VIP's Transactions <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");
                } else
                    this.import_success.append("Skip Imported!<br/>");
            }

            // Creditor history runs in every module. Clearing removes balances and transactions,
            // while pruning keeps what falls within the cutoff.
            if (optCreditorHistory) {
                if (remove_old_data) {
                    ACCDB.deleteCRDBalance();
                    ACCDB.deleteCRDTxan();
                } else {
                    ACCDB.deleteCRDTxan_OldTXAN(CO, BRANCH, VALID_HISTORY);
                }
                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;

                do {
                    dlg.publishStatus("Importing <strong>Creditor's Transactions [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-ACCOUNTS/CRDTXAN_SUMMARY");
                    params = RequestParamsFactory.f();
                    params.put("co", CO);
                    params.put("branch", BRANCH);
                    params.put("valid_history", GENESIS.dateFormat.format(VALID_HISTORY));
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        String txan_line = JSON_String(jsonObj, "LINE");
                                        CRDTxan GENRec;
                                        GENRec = JSONObjectConvert.JSON2CRDTXAN(jsonObj);
                                        // Creditor transactions with a blank account are skipped.
                                        if (!GENRec.Account.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                                GENRec.Branch = BRANCH;
                                            }
                                            // The OldTxan flag follows LINE, as for the other
                                            // transaction types.
                                            GENRec.OldTxan = txan_line.isEmpty() ? "N" : "Y";
                                            if (!ACCDB.updateCRDTxan(GENRec))
                                                this.import_errors.append("Failed Local Save <strong>").append(GENRec.recID).append("(").append(GENRec.Account).append(")").append("</strong>!<br/>");
                                        }
                                    }
                                }
                                page_no++;
                            }
                        } else {
                            has_erros = true;
                            import_errors.append("[CRDTXAN_SUMMARY]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0)
                    this.import_success.append("Creditor's Transactions <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");
            } else
                this.import_success.append("Skip Imported!<br/>");

            // Stage 3 of the status report covers the account sections. The buffers are replaced
            // afterwards so stage 4 reports only warehouse and stock results.
            StatusUpdate(3, this.import_errors.toString(), this.import_success.toString());
            this.import_errors = new StringBuilder();
            this.import_success = new StringBuilder();

            // Warehouses are cleared only when old data is removed. Otherwise each one is updated
            // in place.
            if (optWarehouse) {
                if (remove_old_data)
                    myDB.clearSysWH();
                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;

                do {
                    dlg.publishStatus("Importing <strong>Warehouse [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/WH");
                    params = RequestParamsFactory.f();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        SYSWH altbr;

                                        altbr = JSONObjectConvert.JSON2WH(jsonObj);
                                        // Warehouses with a blank code are skipped. A missing
                                        // company fills CO and BRANCH.
                                        if (!altbr.WH.isEmpty()) {
                                            if (altbr.CO.isEmpty()) {
                                                altbr.CO = CO;
                                                altbr.Branch = BRANCH;
                                            }
                                            if (!myDB.updateSysWH(altbr))
                                                this.import_errors.append("Failed Local Save <strong>").append(altbr.WHNAME).append("(").append(altbr.WH).append(")").append("</strong>!<br/>");
                                        }
                                    }
                                }
                                page_no++;
                            }
                        } else {
                            // Warehouse server errors are added without a bracketed section tag.
                            has_erros = true;
                            //There is an Error
                            import_errors.append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0)
                    this.import_success.append("Warehouse <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");
            } else
                this.import_success.append("Skip Imported!<br/>");


            // Clearing here covers masters, prices, barcodes, categories, departments, brands and
            // all promotion tables. Sizes, splits, kits, alternate codes, suppliers,
            // sub-departments, variants and reward tables are not cleared.
            if (optStocks) {
                //import Stocks
                if (remove_old_data) {
                    STKDB.deleteSTKMaster();
                    STKDB.deleteSTKPrice();
                    STKDB.deleteSTKAltBarcodes();
                    STKDB.deleteSTKCategory0s();
                    STKDB.deleteSTKCategory1s();
                    STKDB.deleteSTKCategory2s();
                    STKDB.deleteSTKDEPTs();
                    STKDB.deleteSTKBrands();
                    STKDB.clearSTKCPRHDR();
                    STKDB.clearPROMO_CONTRACT_PRICE();
                    STKDB.clearPROMO_COMBO_HDR();
                    STKDB.clearPROMO_COMBO_PRICE();
                    STKDB.clearPROMO_VARIANT_HDR();
                    STKDB.clearPROMO_VARIANT_PRICE();
                    STKDB.clearPROMO_CONTRACT_SUPPLIER();
                }
                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;

                do {
                    dlg.publishStatus("Importing <strong>Stocks[" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/FULL-STKMASTERS");
                    params = RequestParamsFactory.f();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                STKMaster GENRec;
                                List<STKMaster> insertList = new ArrayList<>();

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2STOCK(jsonObj);
                                        // Stock masters with a blank code are skipped.
                                        if (!GENRec.STOCKCODE.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                                GENRec.BRANCH = BRANCH;
                                            }
                                            // When old data is kept, each master is updated one at
                                            // a time. When the tables were cleared, masters are
                                            // gathered for one create call per page.
                                            if (!remove_old_data)
                                                STKDB.updateSTKMaster(GENRec);
                                            else
                                                insertList.add(GENRec);
                                        }
                                    }
                                }

                                // In clear-and-reload mode, each page's records are collected and
                                // written in one create call. Duplicate stock masters for this
                                // company and branch are then pruned after every page, not once at
                                // the end. The same pruning runs again near the end of the import,
                                // keyed on the current profile's company and branch.
                                if(remove_old_data) {
                                    STKDB.createSTKMasters(insertList);
                                    STKDB.deleteSTKMasters_Duplicates(CO, BRANCH);
                                }
                                page_no++;
                            }
                        } else {
                            has_erros = true;
                            import_errors.append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0)
                    this.import_success.append("Stock Master <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");

                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;

                do {
                    dlg.publishStatus("Importing <strong>Stock Price[" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKPRICE");
                    params = RequestParamsFactory.f();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");

                                STKPrice GENRec;
                                List<STKPrice> insertList = new ArrayList<>();

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2STOCKPRICE(jsonObj);
                                        // Prices with a blank price code are skipped.
                                        if (!GENRec.PRICECODE.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                                GENRec.BRANCH = BRANCH;
                                            }
                                            if (!remove_old_data)
                                                STKDB.updateSTKPrice(GENRec);
                                            else
                                                insertList.add(GENRec);
                                        }
                                    }
                                }

                                // In clear-and-reload mode, prices are created once per page from
                                // the gathered list.
                                if (remove_old_data)
                                    STKDB.createSTKPrice(insertList);

                                page_no++;
                            }
                        } else {
                            has_erros = true;
                            import_errors.append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0)
                    this.import_success.append("Stock Price <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");

                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;

                do {
                    dlg.publishStatus("Importing <strong>Stock Master Sizes[" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKMSTSIZES");
                    params = RequestParamsFactory.f();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");

                                STKMstSize GENRec;
                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2STOCKSIZE(jsonObj);
                                        // Sizes are always updated one by one, because sizes are
                                        // not cleared above.
                                        if (!GENRec.SIZECODE.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                                GENRec.BRANCH = BRANCH;
                                            }
                                            STKDB.updateSTKMstSizes(GENRec);
                                        }
                                    }
                                }

                                page_no++;
                            }
                        } else {
                            has_erros = true;
                            import_errors.append("[STKMSTSIZES]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0)
                    this.import_success.append("Stock Sizes <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");


                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;

                do {
                    dlg.publishStatus("Importing <strong>Stock Splits[" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKSPLITS");
                    params = RequestParamsFactory.f();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                STKMstSplitCode GENRec;

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2STOCKSPLIT(jsonObj);
                                        // Only split codes above 0 are saved.
                                        if (GENRec.SplitCode > 0) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                                GENRec.BRANCH = BRANCH;
                                            }
                                            STKDB.updateSTKMstSplitCodes(GENRec);
                                        }
                                    }
                                }

                                page_no++;
                            }
                        } else {
                            has_erros = true;
                            import_errors.append("[STKSPLITS]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0)
                    this.import_success.append("Stock Splits <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");


                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;

                do {
                    dlg.publishStatus("Importing <strong>Stock Kit Master[" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKKITMASTER");
                    params = RequestParamsFactory.f();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");

                                STKKitMaster GENRec;
                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2KITMST(jsonObj);
                                        // Kit masters with a blank stock code are skipped, and
                                        // they are always updated one by one.
                                        if (!GENRec.STOCKCODE.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                                GENRec.BRANCH = BRANCH;
                                            }
                                            STKDB.updateSTKKitMaster(GENRec);
                                        }
                                    }
                                }

                                page_no++;
                            }
                        } else {
                            has_erros = true;
                            import_errors.append("[STKKITMASTER]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);

                if (RESULT_TOTAL > 0)
                    this.import_success.append("Stock Kit Master <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");

                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;

                do {
                    dlg.publishStatus("Importing <strong>Stock Alt. Barcodes[" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKALTBARCODES");
                    params = RequestParamsFactory.f();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                STKAltBarcode GENRec;
                                List<STKAltBarcode> insertList = new ArrayList<>();

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2ALTBARCDOE(jsonObj);
                                        // Barcodes with a blank value are skipped.
                                        if (!GENRec.BARCODE.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                                GENRec.BRANCH = BRANCH;
                                            }
                                            // Barcodes are updated one by one when old data is
                                            // kept, and batched per page after clearing.
                                            if (!remove_old_data)
                                                STKDB.updateSTKAltBarcodes(GENRec);
                                            else
                                                insertList.add(GENRec);
                                        }
                                    }
                                }

                                if (remove_old_data)
                                    STKDB.createSTKAltBarcodes(insertList);

                                page_no++;
                            }
                        } else {
                            has_erros = true;
                            import_errors.append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0)
                    this.import_success.append("Stock Alt. Barcode <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");

                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;

                do {
                    dlg.publishStatus("Importing <strong>Stock Alt. Stock Codes[" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKALTSTOCKCODES");
                    params = RequestParamsFactory.f();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                STKAltStockCode GENRec;
                                List<STKAltStockCode> insertList = new ArrayList<>();
                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2ALTCDOE(jsonObj);
                                        // Alternate codes with a blank value are skipped, and
                                        // batched per page in clear-and-reload mode.
                                        if (!GENRec.ALTCODE.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                                GENRec.BRANCH = BRANCH;
                                            }
                                            if (!remove_old_data)
                                                STKDB.updateSTKAltStockCodes(GENRec);
                                            else
                                                insertList.add(GENRec);
                                        }
                                    }
                                }

                                if (remove_old_data) {
                                    STKDB.createSTKAltStockCodes(insertList);
                                }

                                page_no++;
                            }
                        } else {
                            has_erros = true;
                            import_errors.append("[STKALTSTOCKCODES]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0)
                    this.import_success.append("Stock Alt. Stock code <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");


                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;

                do {
                    dlg.publishStatus("Importing <strong>Stock Alt. Suppliers[" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKALTSUPPLIERS");
                    params = RequestParamsFactory.f();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                STKAltSuppliers GENRec;
                                List<STKAltSuppliers> insertList = new ArrayList<>();

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2ALTSUPPLIER(jsonObj);
                                        // Alternate suppliers with a blank supplier code are
                                        // skipped.
                                        if (!GENRec.SUPPCODE.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                                GENRec.BRANCH = BRANCH;
                                            }
                                            if (!remove_old_data)
                                                STKDB.updateSTKAltSuppliers(GENRec);
                                            else
                                                insertList.add(GENRec);
                                        }
                                    }
                                }

                                if (remove_old_data) {
                                    STKDB.createSTKAltSuppliers(insertList);
                                }

                                page_no++;
                            }
                        } else {
                            has_erros = true;
                            import_errors.append("[STKALTSUPPLIERS]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0)
                    this.import_success.append("Stock Alt. Suppliers <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");


                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;
                do {
                    dlg.publishStatus("Importing <strong>Stock Category #0 [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKCATEGORY");
                    params = RequestParamsFactory.f();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    // All three category levels use the same endpoint. The "no" parameter picks
                    // the level.
                    params.put("no", "0");
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                STKCategory0 GENRec;
                                List<STKCategory0> inserList = new ArrayList<>();

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2STKCAT0_GENERIC(jsonObj);
                                        // Category 0 entries with a blank code are skipped. Only
                                        // CO is filled when missing.
                                        if (!GENRec.Category0.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                            }
                                            // In clear-and-reload mode, List.contains uses the
                                            // model's equals, so equal categories in the same page
                                            // are added once. The list is rebuilt for each page,
                                            // so the same category arriving on two pages is still
                                            // passed to create twice.
                                            if (!remove_old_data)
                                                STKDB.updateSTKCategory0(GENRec);
                                            else if (!inserList.contains(GENRec))
                                                inserList.add(GENRec);
                                        }
                                    }
                                }

                                if (remove_old_data) {
                                    STKDB.createSTKCategory0s(inserList);
                                }

                                page_no++;
                            }
                        } else {
                            has_erros = true;
                            import_errors.append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0)
                    this.import_success.append("Stock Category #0 <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");


                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;
                do {
                    dlg.publishStatus("Importing <strong>Stock Category #1 [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKCATEGORY");
                    params = RequestParamsFactory.f();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    // Level 1 of the shared category endpoint.
                    params.put("no", "1");
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                STKCategory1 GENRec;
                                List<STKCategory1> inserList = new ArrayList<>();

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2STKCAT1_GENERIC(jsonObj);
                                        // Category 1 entries with a blank code are skipped. Equal
                                        // entries within a page are created once.
                                        if (!GENRec.Category1.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                            }
                                            if (!remove_old_data)
                                                STKDB.updateSTKCategory1(GENRec);
                                            else if (!inserList.contains(GENRec))
                                                inserList.add(GENRec);
                                        }
                                    }
                                }

                                if (remove_old_data) {
                                    STKDB.createSTKCategory1s(inserList);
                                }

                                page_no++;
                            }
                        } else {
                            has_erros = true;
                            import_errors.append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0)
                    this.import_success.append("Stock Category #1 <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");

                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;

                do {
                    dlg.publishStatus("Importing <strong>Stock Category #2 [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKCATEGORY");
                    params = RequestParamsFactory.f();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    // Level 2 of the shared category endpoint.
                    params.put("no", "2");
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                STKCategory2 GENRec;
                                List<STKCategory2> inserList = new ArrayList<>();

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2STKCAT2_GENERIC(jsonObj);
                                        // Category 2 entries with a blank code are skipped. Equal
                                        // entries within a page are created once.
                                        if (!GENRec.Category2.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                            }
                                            if (!remove_old_data)
                                                STKDB.updateSTKCategory2(GENRec);
                                            else if (!inserList.contains(GENRec))
                                                inserList.add(GENRec);
                                        }
                                    }
                                }

                                if (remove_old_data) {
                                    STKDB.createSTKCategory2s(inserList);
                                }

                                page_no++;
                            }
                        } else {
                            has_erros = true;
                            import_errors.append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0)
                    this.import_success.append("Stock Category #2 <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");


                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;
                do {
                    dlg.publishStatus("Importing <strong>Stock Departments [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKDEPT");
                    params = RequestParamsFactory.f();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");

                                STKDEPT GENRec;
                                List<STKDEPT> inserList = new ArrayList<>();

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2STKDEPT(jsonObj);
                                        // Departments with a blank code are skipped. Equal ones
                                        // within a page are created once after clearing.
                                        if (!GENRec.DEPTCODE.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                            }
                                            if (!remove_old_data)
                                                STKDB.updateSTKDEPT(GENRec);
                                            else if (!inserList.contains(GENRec))
                                                inserList.add(GENRec);
                                        }
                                    }
                                }
                                if (remove_old_data) {
                                    STKDB.createSTKDEPTs(inserList);
                                }
                                page_no++;
                            }
                        } else {
                            has_erros = true;
                            import_errors.append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0)
                    this.import_success.append("Stock Department <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");

                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;
                do {
                    dlg.publishStatus("Importing <strong>Stock Sub Departments [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKSUBDEPT");
                    params = RequestParamsFactory.f();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                STKSUBDEPT GENRec;
                                List<STKSUBDEPT> inserList = new ArrayList<>();

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2STKSUBDEPT(jsonObj);
                                        // Sub-departments with a blank code are skipped. The same
                                        // per-page duplicate rule applies.
                                        if (!GENRec.SUBDEPT.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                            }
                                            if (!remove_old_data)
                                                STKDB.updateSTKSUBDEPT(GENRec);
                                            else if (!inserList.contains(GENRec))
                                                inserList.add(GENRec);
                                        }
                                    }
                                }
                                if (remove_old_data) {
                                    STKDB.createSTKSUBDEPTs(inserList);
                                }
                                page_no++;
                            }
                        } else {
                            has_erros = true;
                            import_errors.append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0) {
                    this.import_success.append("Stock Sub Department <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");
                }


                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;
                do {
                    dlg.publishStatus("Importing <strong>Stock Brands[" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKBRAND");
                    params = RequestParamsFactory.f();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                STKBrand GENRec;
                                List<STKBrand> inserList = new ArrayList<>();

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2STKBRAND(jsonObj);
                                        // Brands with a blank id are skipped. The same per-page
                                        // duplicate rule applies.
                                        if (!GENRec.BrandID.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                            }
                                            if (!remove_old_data)
                                                STKDB.updateSTKBrands(GENRec);
                                            else if (!inserList.contains(GENRec))
                                                inserList.add(GENRec);
                                        }
                                    }
                                }
                                if (remove_old_data) {
                                    STKDB.createSTKBrands(inserList);
                                }
                                page_no++;
                            }
                        } else {
                            has_erros = true;
                            import_errors.append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0) {
                    this.import_success.append("Stock Brands <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");
                }


                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;
                do {
                    dlg.publishStatus("Importing <strong>Stock Variants[" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKVARIANT");
                    params = RequestParamsFactory.f();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                STKVARIANT GENRec;
                                List<STKVARIANT> inserList = new ArrayList<>();

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2STKVARIANT(jsonObj);
                                        // Variants with a blank code are skipped.
                                        if (!GENRec.VARIANTCODE.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                            }
                                            if (!remove_old_data)
                                                STKDB.updateSTKVARIANT(GENRec);
                                            else if (!inserList.contains(GENRec))
                                                inserList.add(GENRec);
                                        }
                                    }
                                }
                                // After each page's create, duplicate variants for the company are
                                // pruned, as is done for stock masters.
                                if (remove_old_data) {
                                    STKDB.createSTKVARIANT(inserList);
                                    STKDB.deleteSTKVARIANT_Duplicates(CO);
                                }
                                page_no++;
                            }
                        } else {
                            has_erros = true;
                            import_errors.append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0) {
                    this.import_success.append("Stock Variants <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");
                }

                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;
                do {
                    dlg.publishStatus("Importing <strong>Contract Promotion Headers [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKCPRHDR");
                    params = RequestParamsFactory.f();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    // Only active contract promotions are requested. Inactive ones are not brought
                    // down.
                    params.put("only_active", "Y");
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                STKCPRHDR GENRec;
                                List<STKCPRHDR> inserList = new ArrayList<>();

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2STKCPRHDR(jsonObj);
                                        // Headers with a blank number are skipped. A missing
                                        // company fills CO and Branch.
                                        if (!GENRec.CPRNO.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                                GENRec.Branch = BRANCH;
                                            }
                                            if (!remove_old_data)
                                                STKDB.updateSTKCPRHDR(GENRec);
                                            else
                                                inserList.add(GENRec);
                                        }
                                    }
                                }
                                if (remove_old_data) {
                                    STKDB.createSTKCPRHDR(inserList);
                                }
                                page_no++;
                            }
                        } else {
                            has_erros = true;
                            import_errors.append("[STKCPRHDR]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0) {
                    this.import_success.append("Contract Promotion Headers <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");
                }

                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;
                do {
                    dlg.publishStatus("Importing <strong>Contract Promotion Details [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKCPRDET");
                    params = RequestParamsFactory.f();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("only_active", "Y");
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                STKCprDet GENRec;
                                List<STKCprDet> inserList = new ArrayList<>();

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2STKCPRDET(jsonObj);
                                        // Detail rows with a blank contract number are skipped.
                                        if (!GENRec.CPRNO.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                                GENRec.Branch = BRANCH;
                                            }
                                            // Details are saved as contract promotion prices, one
                                            // by one or batched per page.
                                            if (!remove_old_data)
                                                STKDB.updatePROMO_CONTRACT_PRICE(GENRec);
                                            else
                                                inserList.add(GENRec);
                                        }
                                    }
                                }
                                if (remove_old_data) {
                                    STKDB.createPROMO_CONTRACT_PRICE(inserList);
                                }
                                page_no++;
                            }
                        } else {
                            has_erros = true;
                            import_errors.append("[STKCPRDET]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0) {
                    this.import_success.append("Contract Promotion Details <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");
                }

                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;
                do {
                    dlg.publishStatus("Importing <strong>Variant Promotion Headers [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKVARPROMHDR");
                    params = RequestParamsFactory.f();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("only_active", "Y");
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                PROMO_VARIANT_HDR GENRec;
                                List<PROMO_VARIANT_HDR> inserList = new ArrayList<>();

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2PROMO_VARIANT_HDR(jsonObj);
                                        // Only variant promotion headers numbered above 0 are
                                        // saved.
                                        if (GENRec.VARIANTPROMO > 0) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                                GENRec.BRANCH = BRANCH;
                                            }
                                            if (!remove_old_data)
                                                STKDB.updatePROMO_VARIANT_HDR(GENRec);
                                            else
                                                inserList.add(GENRec);
                                        }
                                    }
                                }
                                if (remove_old_data) {
                                    STKDB.createPROMO_VARIANT_HDR(inserList);
                                }
                                page_no++;
                            }
                        } else {
                            has_erros = true;
                            import_errors.append("[STKVARPROMHDR]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0) {
                    this.import_success.append("Variant Promotion Headers <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");
                }

                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;
                do {
                    dlg.publishStatus("Importing <strong>Variant Promotion Details [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKVARPROMDET");
                    params = RequestParamsFactory.f();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("only_active", "Y");
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                PROMO_VARIANT_PRICE GENRec;
                                List<PROMO_VARIANT_PRICE> inserList = new ArrayList<>();

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2PROMO_VARIANT_PRICE(jsonObj);
                                        // Only variant promotion details numbered above 0 are
                                        // saved.
                                        if (GENRec.VARIANTPROMO > 0) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                                GENRec.BRANCH = BRANCH;
                                            }
                                            if (!remove_old_data)
                                                STKDB.updatePROMO_VARIANT_PRICE(GENRec);
                                            else
                                                inserList.add(GENRec);
                                        }
                                    }
                                }
                                if (remove_old_data) {
                                    STKDB.createPROMO_VARIANT_PRICE(inserList);
                                }
                                page_no++;
                            }
                        } else {
                            has_erros = true;
                            import_errors.append("[STKVARPROMDET]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0) {
                    this.import_success.append("Variant Promotion Details <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");
                }


                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;
                do {
                    dlg.publishStatus("Importing <strong>VIP Rewards Headers [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/POSVIPREWARDHDR");
                    params = RequestParamsFactory.f();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("only_active", "Y");
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                POSVIPRewardHdr GENRec;
                                List<POSVIPRewardHdr> inserList = new ArrayList<>();

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2POSVIPRewardHdr(jsonObj);
                                        // Reward headers have no key check, so every object in the
                                        // page is saved. A missing company fills CO and BRANCH.
                                        if (GENRec.CO.isEmpty()) {
                                            GENRec.CO = CO;
                                            GENRec.BRANCH = BRANCH;
                                        }
                                        if (!remove_old_data)
                                            STKDB.updatePOSVIPRewardHdr(GENRec);
                                        else
                                            inserList.add(GENRec);
                                    }
                                }
                                if (remove_old_data) {
                                    STKDB.createPOSVIPRewardHdr(inserList);
                                }
                                page_no++;
                            }
                        } else {
                            has_erros = true;
                            import_errors.append("[POSVIPREWARDHDR]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0) {
                    this.import_success.append("VIP Rewards Headers <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");
                }

                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;
                do {
                    dlg.publishStatus("Importing <strong>VIP Rewards Details [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/POSVIPREWARDDET");
                    params = RequestParamsFactory.f();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("only_active", "Y");
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                POSVIPRewardDet GENRec;
                                List<POSVIPRewardDet> inserList = new ArrayList<>();

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2POSVIPRewardDet(jsonObj);
                                        // Reward details are saved without a key check, like the
                                        // headers.
                                        if (GENRec.CO.isEmpty()) {
                                            GENRec.CO = CO;
                                            GENRec.BRANCH = BRANCH;
                                        }
                                        if (!remove_old_data)
                                            STKDB.updatePOSVIPRewardDet(GENRec);
                                        else
                                            inserList.add(GENRec);
                                    }
                                }
                                if (remove_old_data) {
                                    STKDB.createPOSVIPRewardDet(inserList);
                                }
                                page_no++;
                            }
                        } else {
                            has_erros = true;
                            import_errors.append("[POSVIPREWARDDET]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0) {
                    this.import_success.append("VIP Rewards Details <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");
                }

                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;
                do {
                    dlg.publishStatus("Importing <strong>Combo Promotion Headers [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKCOMBOHDR");
                    params = RequestParamsFactory.f();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("only_active", "Y");
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                PROMO_COMBO_HDR GENRec;
                                List<PROMO_COMBO_HDR> inserList = new ArrayList<>();

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2PROMO_COMBO_HDR(jsonObj);
                                        // Combo headers with a blank number are skipped.
                                        if (!GENRec.COMBONO.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                                GENRec.BRANCH = BRANCH;
                                            }
                                            if (!remove_old_data)
                                                STKDB.updatePROMO_COMBO_HDR(GENRec);
                                            else
                                                inserList.add(GENRec);
                                        }
                                    }
                                }
                                if (remove_old_data) {
                                    STKDB.createPROMO_COMBO_HDR(inserList);
                                }
                                page_no++;
                            }
                        } else {
                            has_erros = true;
                            import_errors.append("[STKCOMBOHDR]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0) {
                    this.import_success.append("Combo Promotion Headers <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");
                }

                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;
                do {
                    dlg.publishStatus("Importing <strong>Combo Promotion Details [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKCOMBODET");
                    params = RequestParamsFactory.f();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("only_active", "Y");
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                PROMO_COMBO_PRICE GENRec;
                                List<PROMO_COMBO_PRICE> inserList = new ArrayList<>();

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2PROMO_COMBO_PRICE(jsonObj);
                                        // Combo details with a blank number are skipped.
                                        if (!GENRec.COMBONO.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                                GENRec.BRANCH = BRANCH;
                                            }
                                            if (!remove_old_data)
                                                STKDB.updatePROMO_COMBO_PRICE(GENRec);
                                            else
                                                inserList.add(GENRec);
                                        }
                                    }
                                }
                                if (remove_old_data) {
                                    STKDB.createPROMO_COMBO_PRICE(inserList);
                                }
                                page_no++;
                            }
                        } else {
                            has_erros = true;
                            import_errors.append("[STKCOMBODET]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0) {
                    this.import_success.append("Combo Promotion Details <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");
                }
            } else
                this.import_success.append("Skip Imported!<br/>");

            // Stock history is cleared fully or pruned against the cutoff. The cutoff is sent as
            // fromdate, not valid_history.
            if (optStockHistory) {
                if (remove_old_data) {
                    STKDB.deleteSTKTxan();
                } else {
                    STKDB.deleteSTKTxan_OldTXAN(CO, BRANCH, VALID_HISTORY);
                }
                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;

                do {
                    dlg.publishStatus("Importing <strong>Stock Transactions[" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKTXAN-SUMMARY");
                    params = RequestParamsFactory.f();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("fromdate", GENESIS.dateFormat.format(VALID_HISTORY));
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                STKTxan GENRec;
                                List<STKTxan> inserList = new ArrayList<>();

                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        String JSON_TXAN_LINE = JSON_String(jsonObj, "LINE");

                                        GENRec = JSONObjectConvert.JSON2STOCKTXAN(jsonObj);
                                        // A transaction needs both a stock code and a warehouse.
                                        // Without either it is skipped, and no balance is checked.
                                        if (!GENRec.STOCKCODE.isEmpty() && !GENRec.WH.isEmpty()) {
                                            if (GENRec.CO.isEmpty()) {
                                                GENRec.CO = CO;
                                                GENRec.BRANCH = BRANCH;
                                            }
                                            // Any non-empty LINE value from the server marks the
                                            // transaction as old ("Y"). A blank or missing LINE
                                            // gives "N". The same rule is used for debtor, VIP and
                                            // creditor transactions.
                                            GENRec.OldTxan = JSON_TXAN_LINE.isEmpty() ? "N" : "Y";

                                            //Fix DRCR
                                            if (GENRec.DRCR.isEmpty()) {
                                                // A debit/credit flag is filled in only when the
                                                // server sent none. POSCSH, POSASL and STKRTD become
                                                // "C", and STKGRV, POSCSR and POSART become "D". Any
                                                // other transaction type keeps a blank DRCR.
                                                if (GENRec.TXTP.equalsIgnoreCase("POSCSH") || GENRec.TXTP.equalsIgnoreCase("POSASL") || GENRec.TXTP.equalsIgnoreCase("STKRTD"))
                                                    GENRec.DRCR = "C";
                                                else if (GENRec.TXTP.equalsIgnoreCase("STKGRV") || GENRec.TXTP.equalsIgnoreCase("POSCSR") || GENRec.TXTP.equalsIgnoreCase("POSART"))
                                                    GENRec.DRCR = "D";
                                            }

                                            // In clear-and-reload mode, transactions are batched
                                            // per page and created after the loop below.
                                            if (!remove_old_data)
                                                STKDB.updateSTKTxan(GENRec);
                                            else
                                                inserList.add(GENRec);
                                            //STKBALANCE
                                            try {
                                                // Balance rows are touched only when app setting 948
                                                // equals "Y", compared case-insensitively. When
                                                // CalcSTKBalances returns null for this stock code
                                                // and warehouse, an empty STKBalance row is saved so
                                                // later lookups find one. The new row takes the
                                                // import's CO and BRANCH, even if the transaction
                                                // arrived with its own company.
                                                if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 948).equalsIgnoreCase("Y")) {
                                                    if (STKDB.CalcSTKBalances(GENRec.CO, GENRec.BRANCH, GENRec.STOCKCODE, GENRec.WH) == null) {
                                                        STKBalance balance = new STKBalance();
                                                        balance.STOCKCODE = GENRec.STOCKCODE;
                                                        balance.CO = CO;
                                                        balance.BRANCH = BRANCH;
                                                        balance.WH = GENRec.WH;

                                                        STKDB.updateSTKBalance(balance);
                                                    }
                                                }
                                            } catch (Exception error) {
                                                // A failure while preparing the balance is logged
                                                // and swallowed. One bad balance therefore does not
                                                // stop the remaining transactions on the page, and
                                                // the transaction itself is still saved.
                                                ResultUtils.logError(error, new StringBuilder("{STKBALANCE}"), "IMPORT");
                                            }
                                            //END BALANCE
                                        }
                                    }
                                }

                                if (remove_old_data)
                                    STKDB.createSTKTxan(inserList);

                                page_no++;
                            }
                        } else {
                            has_erros = true;
                            import_errors.append("[STKTXAN-SUMMARY]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0)
                    this.import_success.append("Stock Transactions <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");
            } else
                this.import_success.append("Skip Imported!<br/>");

            // Quick scans and their sub-menus are cleared only when old data is removed.
            if (optStockQuickMenu) {
                if (remove_old_data) {
                    STKDB.deleteSTKQuickScan();
                    STKDB.deleteSTKQuickScanSubMenus();
                }
                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;

                do {
                    dlg.publishStatus("Importing <strong>Stock Quick Scans [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKQUICKSCAN");
                    params = RequestParamsFactory.f();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                STKQuickScan GENRec;
                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        GENRec = JSONObjectConvert.JSON2QUICKSCAN(jsonObj);
                                        // Quick scan entries have no key check. A missing company
                                        // fills CO and BRANCH.
                                        if (GENRec.CO.isEmpty()) {
                                            GENRec.CO = CO;
                                            GENRec.BRANCH = BRANCH;
                                        }
                                        // The second argument is passed as false on every imported
                                        // entry.
                                        STKDB.updateSTKQuickScan(GENRec, false);
                                    }
                                }
                                page_no++;
                            }
                        } else {
                            has_erros = true;
                            import_errors.append("[STKQUICKSCAN]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0)
                    this.import_success.append("Stock Quick Scans <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");


                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;

                do {
                    dlg.publishStatus("Importing <strong>Stock Quick Scan Sub Menu  [" + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "") + "]*1000</strong>...");
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKQUICKSCANSUBMENU");
                    params = RequestParamsFactory.f();
                    params.put("stkco", CO);
                    params.put("stkbranch", BRANCH);
                    params.put("page", String.valueOf(page_no));
                    params.put("pagemax", PAGE_MAX_STR);
                    params.put("pagination", "Y");
                    params = GENESIS.connection.AddGlobalParams(params, false);

                    obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);
                    if (obj_result != null) {
                        if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            if (obj_result.get("RESULT") instanceof JsonArray) {
                                RESULT = obj_result.getAsJsonArray("RESULT");
                                TOTAL_PAGES = JSON_Int(obj_result, "TOTAL_PAGES");
                                RESULT_TOTAL = JSON_Int(obj_result, "RESULT_TOTAL");
                                page_no = JSON_Int(obj_result, "PAGE");
                                STKQuickScan GENRec;
                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        // Sub-menu entries are read with the same quick-scan
                                        // converter as the main entries.
                                        GENRec = JSONObjectConvert.JSON2QUICKSCAN(jsonObj);
                                        if (GENRec.CO.isEmpty()) {
                                            GENRec.CO = CO;
                                            GENRec.BRANCH = BRANCH;
                                        }
                                        STKDB.updateSTKQuickScanSubMenu(GENRec, false);
                                    }
                                }
                                page_no++;
                            }
                        } else {
                            has_erros = true;
                            import_errors.append("[STKQUICKSCANSUBMENU]").append(JSON_String(obj_result, "MESSAGE")).append("<br/>");
                        }
                    } else {
                        has_erros = true;
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);
                if (RESULT_TOTAL > 0)
                    this.import_success.append("Stock Quick Scan Sub Menu <strong>").append(RESULT_TOTAL).append("</strong> Imported!<br/>");
            } else
                this.import_success.append("Skip Imported!<br/>");


            // Stage 4 reports warehouse, stock, history and quick-menu results. The buffers are
            // then reset for stage 5.
            StatusUpdate(4, import_errors.toString(), this.import_success.toString());
            this.import_errors = new StringBuilder();
            this.import_success = new StringBuilder();

            // These four imports run in this order after stock and report through stage 5.
            import_OTHERS();
            import_SVM();
            import_TIL_DATA();
            import_Documents();
            StatusUpdate(5, import_errors.toString(), this.import_success.toString());

            GENESIS.connection.CheckGenChatShops(myDB, GENESIS.CurrentProfile.ServerCode);
            GENESIS.connection.getSysRabbitMQMaster(myDB);
            // Puts back the license-skip flag captured when this activity was created. Any change
            // made to it during the import is therefore undone before returning.
            GENESIS.API_LICENSE_SKIP = OLD_SKIP;
            // Till masters and till history are de-duplicated after all data is imported.
            myDB.deletePOSTillMaster_Duplicates();
            myDB.deletePOSTillHistory_Duplicates();
            // Stamps SYS parameter 9 with the current time in GENESIS.DTO format. SYSTEM_SETTINGS
            // is then reloaded so the in-memory copy includes the new value.
            myDB.updateAppParam("SYS", "SYS", 9, GENESIS.DTO.format(new Date()));
            GENESIS.SYSTEM_SETTINGS = myDB.getAppParamArray("SYS", "SYS");

            // Parameter duplicates are pruned for the current profile's company before parameters
            // are reloaded below.
            myDB.deleteSysParams_Duplicates(GENESIS.CurrentProfile.CO);

            STKDB.deleteSTKMasters_Duplicates(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH);

            STKDB.deleteSTKKitMaster_Duplicates(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH);

            // The till count is taken here for the check at the end. Its first argument is passed
            // as 2.
            Total_POSTillMasters = myDB.Total_POSTillMasters(2, GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH);

            // The parameter sets are reloaded after the import so the checks below see what was
            // saved locally.
            GENESIS.SYS_Param = myDB.getSysParams(CO, BRANCH, "SYS");
            GENESIS.CO_Param = myDB.getSysParams(CO, "", "");
            GENESIS.BR_Param = myDB.getSysParams(CO, BRANCH, "");
            GENESIS.DEB_Param = myDB.getSysParams(CO, BRANCH, "DEB");
            GENESIS.STK_Param = myDB.getSysParams(CO, BRANCH, "STK");
            GENESIS.POS_Param = myDB.getSysParams(CO, BRANCH, "POS");
            GENESIS.APP_Param = myDB.getSysParams(CO, BRANCH, "APP");
            GENESIS.GLG_Param = myDB.getSysParams(CO, BRANCH, "GLG");

            GENESIS.SYSTEM_SETTINGS = myDB.getAppParamArray("SYS", "SYS");

            // The shop parameters are fetched again only if the branch, company or app parameter
            // sets are still empty after the main import. When all three have rows, this block is
            // skipped and the till check below applies instead.
            if (GENESIS.BR_Param.size() == 0 || GENESIS.SYSTEM_SETTINGS.size() == 0 || GENESIS.CO_Param.size() == 0) {
                curActivity.dlg.publishStatus("Restoring <strong>Shop Parameters</strong>...");
                String msg;
                FullURL = Utils.CombineURL(API_URL, "GET-APPSTORE/SHOP-PARAMETERS");
                params = RequestParamsFactory.f();
                params = GENESIS.connection.AddGlobalParams((RequestParamsFactory) params, false);
                params.put("co_code", CO);
                params.put("branch_code", BRANCH);

                // This request sends MainPost as its body, while every paged section above sends
                // mainPostBody.
                obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, MainPost.toString());

                if (obj_result != null) {
                    if (JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                        if (obj_result.get("RESULT") instanceof JsonArray) {
                            RESULT = obj_result.getAsJsonArray("RESULT");
                            // An empty result records an error, and the sets stay as they were,
                            // which leads to the "X" return below.
                            if (RESULT.isEmpty()) {
                                import_errors.append("No Shop Parameters Found<br/>");
                            } else {
                                String SYS_PARAM_MOD_CODE;
                                int SYS_PARAM_NO;
                                String SYS_PARAM_VALUE;
                                String SYS_PARAM_NAME;
                                SysParameter sysParameter;
                                for (int i = 0; i < RESULT.size(); i++) {
                                    jsonObj = RESULT.get(i).getAsJsonObject();
                                    if (jsonObj != null) {
                                        SYS_PARAM_MOD_CODE = JSON_String(jsonObj, "MODCODE");
                                        SYS_PARAM_NO = JSON_Int(jsonObj, "PARAMNO");
                                        SYS_PARAM_VALUE = JSON_String(jsonObj, "PARAMVALUE");
                                        SYS_PARAM_NAME = JSON_String(jsonObj, "PARAMNAME");

                                        if (SYS_PARAM_MOD_CODE.equalsIgnoreCase("APP")) {
                                            // App-module parameters listed in
                                            // GENESIS.bad_app_param, as matched by
                                            // BadAppParamMatcher, are never written. Others are
                                            // written only if the app parameter already exists
                                            // locally, so this path updates existing app
                                            // parameters and never adds new ones.
                                            if (Arrays.stream(GENESIS.bad_app_param).noneMatch(new BadAppParamMatcher(SYS_PARAM_NO, (byte) 3))) {
                                                if (myDB.getAppParam("SYS", "SYS", SYS_PARAM_NO) != null) {
                                                    myDB.updateAppParam("SYS", "SYS", SYS_PARAM_NO, SYS_PARAM_VALUE);
                                                }
                                            }
                                        } else {
                                            sysParameter = new SysParameter();
                                            sysParameter.CO = JSON_String(jsonObj, "CO");
                                            sysParameter.Branch = JSON_String(jsonObj, "BRANCH");
                                            sysParameter.MODCODE = SYS_PARAM_MOD_CODE;
                                            sysParameter.paramNO = SYS_PARAM_NO;
                                            sysParameter.paramValue = SYS_PARAM_VALUE;
                                            sysParameter.paramName = SYS_PARAM_NAME;
                                            // Non-app parameters with a number of 0 or less are
                                            // dropped. Each kept parameter stores the company and
                                            // branch from the server record as-is, even when they
                                            // are blank.
                                            if (SYS_PARAM_NO > 0)
                                                myDB.updateSysParameter(sysParameter);
                                        }
                                    }
                                }
                                // The server's parameter list is added to the success summary
                                // under "System Parameters".
                                ImportStatusUtils.appendResults(RESULT, import_success.append("System Parameters <strong>"), "</strong> Imported!<br/>");
                                // Reloaded so the emptiness check below sees the parameters just
                                // saved.
                                GENESIS.SYSTEM_SETTINGS = myDB.getAppParamArray("SYS", "SYS");

                                GENESIS.SYS_Param = myDB.getSysParams(CO, BRANCH, "SYS");
                                GENESIS.CO_Param = myDB.getSysParams(CO, "", "");
                                GENESIS.BR_Param = myDB.getSysParams(CO, BRANCH, "");
                                GENESIS.DEB_Param = myDB.getSysParams(CO, BRANCH, "DEB");
                                GENESIS.STK_Param = myDB.getSysParams(CO, BRANCH, "STK");
                                GENESIS.POS_Param = myDB.getSysParams(CO, BRANCH, "POS");
                                GENESIS.APP_Param = myDB.getSysParams(CO, BRANCH, "APP");
                                GENESIS.GLG_Param = myDB.getSysParams(CO, BRANCH, "GLG");
                            }
                        }
                    } else {
                        //There is an Error
                        ImportStatusUtils.appendMessage(obj_result, "MESSAGE", import_errors, "<br/>");
                    }
                } else {
                    // A missing reply is reported under the network error tag, and the emptiness
                    // check below then ends the import.
                    import_errors.append("[NETWORK-CONNECTION-ERROR] No Shop Parameters Found<br/>");
                }


                // If any of the three parameter sets is still empty after the retry, the import
                // ends with "X". The message lists each missing set, with the branch line first
                // when it applies. The data imported earlier stays in place.
                if (GENESIS.BR_Param.size() == 0 || GENESIS.SYSTEM_SETTINGS.size() == 0 || GENESIS.CO_Param.size() == 0) {
                    if (GENESIS.BR_Param.size() == 0) {
                        msg = "<b>No Working Parameters Imported</b>:<br><br>Branch Parameters Cannot Be Empty<br/>";
                    } else {
                        msg = "<b>No Working Parameters Imported</b>:<br><br>";
                    }
                    if (GENESIS.CO_Param.size() == 0) {
                        msg += "Company Parameters" + " Cannot Be Empty<br/>";
                    }

                    if (GENESIS.SYSTEM_SETTINGS.size() == 0) {
                        msg += "App Parameters" + " Cannot Be Empty<br/>";
                    }

                    out_result.put(0, "X");
                    out_result.put(1, msg);
                    return out_result;
                }
            } else if (Total_POSTillMasters <= 0 && (GENESIS.CURRENT_MODULE.equalsIgnoreCase("POS") || GENESIS.CURRENT_MODULE.equalsIgnoreCase("TIL"))) {
                // The till check runs only when parameters were already present, because it sits
                // on the else side of the retry. It applies only in the POS and TIL modules, where
                // at least one till must exist to continue.
                out_result.put(0, "X");
                out_result.put(1, "No Till(s) Found");
                return out_result;
            }

            // Elapsed time counts from the start of the import, including the early parameter and
            // store calls.
            long totalTime = System.nanoTime() - t;//in nano seconds
            out_result.put(0, "0");
            out_result.put(1, "Done");
            out_result.put(2, Utils.NanoToHumanTime(totalTime));
            return out_result;
        } else {
            out_result.put(0, "E-0006");
            out_result.put(1, "No network connection. Please check your connection and try again.");
            return out_result;
        }
    }

}
