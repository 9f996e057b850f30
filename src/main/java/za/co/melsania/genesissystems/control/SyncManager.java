/*
 * Pulls company, user, parameter, account, stock, promotion, VIP and diary data from the server's
 * V2 endpoints and writes it into the local hub, stock and account databases. syncAll is the only
 * public method. It fetches the shared post body into MainPost, derives a history cut-off date and
 * two flags from system settings, then calls each private step in a fixed order. Every step
 * receives two StringBuilders that collect HTML-formatted success and failure text. Most steps
 * page through server results by sending page and pagemax and reading TOTAL_PAGES and PAGE back,
 * while the VIP steps send SQL text and page it with OFFSET/FETCH. FullURL, params and MainPost
 * are scratch fields that each request overwrites and syncAll clears at the end, so the steps rely
 * on running inside one syncAll call.
 */
package za.co.melsania.genesissystems.control;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringBuilderUtils;
import unnamed.RequestParamsMap;
import unnamed.ImportStatusUtils;
import unnamed.RequestParams;
import unnamed.ListSource;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.db.accountDB;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.model.AppParam;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.model.CRDMaster;
import za.co.melsania.genesissystems.model.CRDTxan;
import za.co.melsania.genesissystems.model.CommonSysParams;
import za.co.melsania.genesissystems.model.DEBArea;
import za.co.melsania.genesissystems.model.DEBMaster;
import za.co.melsania.genesissystems.model.DEBTxan;
import za.co.melsania.genesissystems.model.POSCashier;
import za.co.melsania.genesissystems.model.POSTillMaster;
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
import za.co.melsania.genesissystems.model.STKCPRHDR;
import za.co.melsania.genesissystems.model.STKCategory0;
import za.co.melsania.genesissystems.model.STKCategory1;
import za.co.melsania.genesissystems.model.STKCategory2;
import za.co.melsania.genesissystems.model.STKCprDet;
import za.co.melsania.genesissystems.model.STKDEPT;
import za.co.melsania.genesissystems.model.STKDailyStats;
import za.co.melsania.genesissystems.model.STKKitMaster;
import za.co.melsania.genesissystems.model.STKMaster;
import za.co.melsania.genesissystems.model.STKMstSize;
import za.co.melsania.genesissystems.model.STKPrice;
import za.co.melsania.genesissystems.model.STKSUBDEPT;
import za.co.melsania.genesissystems.model.STKTxan;
import za.co.melsania.genesissystems.model.SYSBRSHARE;
import za.co.melsania.genesissystems.model.SYSDIARY;
import za.co.melsania.genesissystems.model.SysAccess;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.model.SysCompany;
import za.co.melsania.genesissystems.model.SysNumbers;
import za.co.melsania.genesissystems.model.SysParameter;
import za.co.melsania.genesissystems.model.SysUser;
import za.co.melsania.genesissystems.model.SysUserGroup;
import za.co.melsania.genesissystems.model.VIPMember;
import za.co.melsania.genesissystems.model.VIPTxan;

/**
 * Imports server data into the local databases.
 */
public class SyncManager {

     /**
      * Configuration and helper values.
      * context is the app context; myDB, STKDB and ACCDB are local database handles.
      * MainPost and params hold current request data.
      */
     private final Context context;
     /**
      * Hub database: receives companies, branches, users, usergroups, parameters, access rows,
      * system numbers, cashiers, tills and diary entries, and is read back during the parameter
      * step to build the user and usergroup lists sent to the server.
      */
     private final hubDB myDB;
     /**
      * Stock database: receives categories, departments, masters, sizes, kits, alternative codes,
      * prices, transactions, balances, daily stats, promotions and VIP rewards; the promotion,
      * reward and transaction steps wrap each page in its beginBatch/commitBatch/endBatch calls.
      */
     private final stockDB STKDB;
     /**
      * Account database: receives debtors, creditors, VIP members and the debtor, creditor and VIP
      * transaction history; the history steps first delete local transactions older than the
      * cut-off date through it.
      */
     private final accountDB ACCDB;
     /**
      * Post body sent with most requests. syncAll sets it before the first step and nulls it in
      * its finally block, so any step that calls MainPost.toString() outside a running syncAll
      * throws a NullPointerException. The system parameter and access/parameter steps fetch their
      * own body instead, because they add usercodes or usergroups to it.
      */
     JSONObject MainPost;
     /**
      * URL of the request being made; every step overwrites it before its call, and
      * syncSysParameters and the user and usergroup access and parameter steps use a local url
      * variable instead, leaving this field as it was.
      */
     String FullURL;
     /**
      * Parameter set of the request being made. Each request replaces it with a fresh
      * RequestParamsMap and then with whatever AddGlobalParams returns, so after a call it holds
      * the exact set that was sent.
      */
     ListSource params;
     /**
      * Rows per page. It is sent as pagemax to the paged endpoints and also splits the VIP SQL
      * queries: 650 counted rows give ceil(650 / 300) = 3 pages, fetched at offsets 0, 300 and
      * 600.
      */
     private final int PAGE_MAX = 300;
     /**
      * Built once, when the SyncManager is created, from GENESIS.connection.ServerURL plus "V2",
      * so a later change of ServerURL is not seen by an existing instance; each endpoint path is
      * joined onto it with Utils.CombineURL.
      */
     final String API_URL = StringBuilderUtils.buildUrl(
             GENESIS.connection.ServerURL,
             "V2",
             new StringBuilder());
     /**
      * Tag for Log.e in the method-level catch blocks; the per-row catches for calendar events,
      * balances and common parameters log under "IMPORT" instead.
      */
     private static final String TAG = "SyncManager";


     /**
      * Only stores the context, used for calendar writes in syncDiary, and the three database
      * handles; all network and database work starts in syncAll.
      */
     public SyncManager(Context context, hubDB database, documentDB documentDatabase,
                        stockDB stockDatabase, accountDB accountDatabase) {
          this.context = context;
          myDB = database;
          STKDB = stockDatabase;
          ACCDB = accountDatabase;
     }

     /**
      * Runs the end-to-end import process used by the mobile app.
      * It syncs setup, stock, accounts, promotions, and transaction data in sequence.
      * Returns the failures reported on the way, empty when every step succeeded.
      */
     public String syncAll() {

          // Created outside the try so that both the early return after a failed post-body fetch
          // and the final return hand back whatever was gathered; many entries end with "<br/>" so
          // the text can be shown as HTML.
          StringBuilder failure = new StringBuilder();
          try {
               // One timestamp for the whole run: it is formatted with dateFormat() into now for
               // the promotion, reward and diary steps, and later with DTO() for app parameters 9
               // and 210, so those writes record the same instant.
               Date import_date = new Date();
               StringBuilder success = new StringBuilder();
               String now = GENESIS.dateFormat().format(import_date);

               String co, branch;
               // Without a profile, co and branch become empty strings, but the check before the
               // step calls tests CurrentProfile again, so no step runs; syncAll then returns an
               // empty string unless the post-body fetch or the settings reads throw.
               AppProfile profile = GENESIS.CurrentProfile;
               if (profile != null) {
                    co = profile.CO;
                    branch = profile.BRANCH;
               } else {
                    co = "";
                    branch = "";
               }

               // The post body is fetched once and reused by most steps; if the fetch throws,
               // syncAll returns at once with just that message and no step runs, while the
               // finally block still clears the shared fields.
               try {
                    MainPost = GENESIS.connection.getMainPostObject();
               } catch (Exception e) {
                    // fillInStackTrace records the current call stack into the exception, so the
                    // trace logged on the next line starts at this catch rather than at the point
                    // of the throw.
                    e.fillInStackTrace();
                    Log.e(TAG, "syncAll failed", e);
                    return failure.append(e.getMessage()).toString();
               }
               // Setting 250 gives the history window in days; a value of 5 or less is replaced
               // with 14. For example "30" keeps 30 days, while "3" becomes 14.
               int backed_up = Utils.String2Int(
                       Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 250));
               if (backed_up <= 5) {
                    backed_up = 14;
               }
               // Moves today back by the window: with backed_up = 14 the cut-off is 14 days before
               // the run. The same date bounds the debtor, creditor and VIP history deletes and
               // queries and the stock transaction fromdate.
               Date incrementDate = Utils.IncrementDay(new Date(), backed_up * -1);
               // Setting 902 equal to "Y", in any case, sets include_parent, which syncStockMaster
               // sends as show_parent_items=Y; any other value sends "N".
               boolean include_parent = (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 902)
                       .equalsIgnoreCase("Y"));

               // Order matters here. syncUsers must come before syncParametersAndAccess, because
               // that step reads the users and active usergroups already saved in myDB to build
               // the lists it posts. syncDebtors fills an empty CO from GENESIS.SHARE_BRANCH
               // rather than from the profile.
               if (GENESIS.CurrentProfile != null) {
                    // Several steps called below have no catch of their own: the debtor, VIP
                    // member, creditor, debtor-area and account-history steps, the category step,
                    // and the cashier and till steps. An exception from one of them reaches the
                    // outer catch, which records the message and skips every later step, the
                    // duplicate clean-up and the timestamp writes.
                    syncCompanyAndBranch(co, branch, success, failure);
                    syncUsers(co, branch, success, failure);
                    syncParametersAndAccess(co, branch, "SYS", success, failure);
                    syncSystemNumbers(co, branch, "SYS", success, failure);
                    // Debtors, creditors and stock masters report only failures; they read no
                    // RESULT_TOTAL and add no success line.
                    syncDebtors(co, branch, success, failure);
                    syncVipMembers(co, branch, success, failure);
                    syncCreditors(co, branch, success, failure);
                    syncDebArea(co, branch, "SYS", success, failure);
                    // Deletes local debtor, VIP and creditor transactions dated before
                    // incrementDate, then imports history from that date, in that order.
                    syncAccountHistory(co, branch, "SYS", incrementDate, success, failure);
                    // The category, master and price steps take only the failure builder, so they
                    // add nothing to the success text.
                    syncStockCategoriesAndDepartments(co, branch, failure);
                    syncStockMaster(co, branch, "SYS", include_parent, failure);
                    syncStockSizes(co, branch, "SYS", success, failure);
                    syncStockKits(co, branch, "SYS", success, failure);
                    syncAlternativeStockData(co, branch, "SYS", success, failure);
                    syncStockPrice(co, branch, "SYS", failure);
                    // Uses the same cut-off as the account history; whether balances are
                    // recalculated per row depends on setting 948, read inside the step.
                    syncStockTransactions(co, branch, "SYS", incrementDate, success, failure);
                    syncStockDailyStats(co, branch, "SYS", success, failure);
                    // The promotion and reward steps request only_active=Y rows and write each
                    // page inside one stock-database batch.
                    syncStockPromotions(co, branch, "SYS", now, success, failure);
                    syncVariantPromotions(co, branch, "SYS", now, success, failure);
                    syncComboPromotions(co, branch, "SYS", now, success, failure);
                    syncVipRewards(co, branch, "SYS", now, success, failure);

                    // Cashiers and tills are imported only when the current module is "POS" or
                    // "TIL", compared without case; every other module skips both steps.
                    if (GENESIS.CURRENT_MODULE.equalsIgnoreCase("POS") || GENESIS.CURRENT_MODULE.equalsIgnoreCase("TIL")) {
                         syncCashiers(co, branch, "SYS", success, failure);
                         syncPosTills(co, branch, "SYS", success, failure);
                    }

                    // The diary step also creates device calendar events through the stored
                    // context, and a failure for one event does not stop the diary import.
                    syncDiary(co, branch, "SYS", now, success, failure);

                    //Tidy up
                    STKDB.deleteSTKVARIANT_Duplicates(co);
                    // Duplicate removal runs only after every import step, so it covers rows
                    // written anywhere in this run; kit masters are also de-duplicated after each
                    // page inside syncStockKits, and this call repeats that once more at the end.
                    STKDB.deleteSTKMasters_Duplicates(co, branch);
                    STKDB.deleteSTKKitMaster_Duplicates(co, branch);
                    myDB.deleteSysParams_Duplicates(co);
                    myDB.deletePOSTillMaster_Duplicates();
                    myDB.deletePOSTillHistory_Duplicates();

                    // App parameters 9 and 210 both receive the import timestamp in DTO() format;
                    // they are written only when no exception escaped from an earlier step,
                    // because they sit in the same try.
                    myDB.updateAppParam("SYS", "SYS", 9, GENESIS.DTO().format(import_date));
                    myDB.updateAppParam("SYS", "SYS", 210, GENESIS.DTO().format(import_date));
                    //Common system parameters
                    GENESIS.connection.getSysCommonParameters(myDB);
               }

          } catch (Exception e) {
               // Catches anything that escapes a step, or the duplicate clean-up, timestamp writes
               // and common-parameter call; the message is added to the failure text and the
               // remaining calls in the try are skipped.
               Log.e(TAG, "Error in syncAll", e);
               failure.append(e.getMessage()).append("<br/>");
          } finally {
               // Runs on every exit, including the early return after a failed post-body fetch, so
               // no request state is kept between runs and the next syncAll must fetch the post
               // body again.
               params = null;
               FullURL = null;
               MainPost = null;
          }
          // An empty string means no step reported a failure; otherwise the result is HTML-ready
          // text with "<br/>" separators on most entries.
          return failure.toString();
     }

     /**
      * Imports daily stock statistics and reports the imported total.
      */
     private void syncStockDailyStats(String co, String branch, String usercode, StringBuilder success, StringBuilder failure) {
          ListSource ws;
          boolean stop = false;
          // TotalPages starts at 1 so the do-while makes at least one request; the server's
          // TOTAL_PAGES and PAGE values then drive the loop.
          int PageTotalCount = 0;
          int PageCount = 1;
          int TotalPages = 1;

          try {
               do {
                    // The URL and parameter set are rebuilt on every pass so that only the page
                    // number changes between requests.
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKDAILYSTATS");
                    params = new RequestParamsMap();
                    params.put("stkco", co);
                    params.put("stkbranch", branch);
                    // Asks for page PageCount of size PAGE_MAX, for example page=2 and pagemax=300
                    // for rows 301 to 600 on the server side.
                    params.put("page",
                            String.valueOf(PageCount));
                    params.put("pagemax",
                            String.valueOf(PAGE_MAX));
                    params.put("pagination", "Y");

                    // AddGlobalParams' result is stored both in ws and in the params field, so the
                    // field holds exactly the set that was sent.
                    ws = params = GENESIS.connection.AddGlobalParams(params, false);
                    JsonObject response = GENESIS.connection.web.HttpRequestJsonObject(FullURL, ws, MainPost.toString());
                    if (response != null) {
                         // Only a CODE of "0" counts as success; any other code records the
                         // server's MESSAGE with a [STKDAILYSTATS] prefix and ends the loop.
                         if (ObjectJsonUtils.JSON_String(response, "CODE").equalsIgnoreCase("0")) {
                              JsonArray array_Results = null;
                              JsonObject jElement;
                              Object resultNode = response.get("RESULT");

                              // RESULT must be a JSON array; when it is missing, null or an
                              // object, array_Results stays null and the loop ends without a
                              // failure line.
                              if (resultNode instanceof JsonArray) {
                                   array_Results = response.getAsJsonArray("RESULT");
                              }

                              if (array_Results != null) {
                                   // The server's counters replace the local ones on every page.
                                   // PageTotalCount therefore holds the RESULT_TOTAL of the last
                                   // page read rather than a sum, and that figure is what the
                                   // success line reports.
                                   TotalPages = ObjectJsonUtils.JSON_Int(response, "TOTAL_PAGES");
                                   PageTotalCount = ObjectJsonUtils.JSON_Int(response, "RESULT_TOTAL");
                                   // PageCount is set from the server's PAGE and then increased
                                   // after the rows are saved. With TOTAL_PAGES 3, pages 1, 2 and
                                   // 3 leave PageCount at 2, 3 and 4, and 4 > 3 ends the loop.
                                   PageCount = ObjectJsonUtils.JSON_Int(response, "PAGE");
                                   for (int N = 0; N < array_Results.size(); N++) {
                                        jElement = array_Results.get(N).getAsJsonObject();
                                        if (jElement != null) {
                                             // Rows with an empty StockCode are skipped. A row
                                             // without CO gets the profile's co and branch; a row
                                             // that has its own CO keeps its Branch as given.
                                             STKDailyStats stk = JSONObjectConvert.JSON2DAILYSTATS(jElement);
                                             if (!stk.StockCode.isEmpty()) {
                                                  if (stk.CO.isEmpty()) {
                                                       stk.CO = co;
                                                       stk.Branch = branch;
                                                  }
                                                  STKDB.updateSTKDailyStats(stk, false);
                                             }
                                        }

                                   }
                                   PageCount++;
                              } else {
                                   stop = true;
                              }

                         } else {
                              // A non-zero CODE from the server is the only case on this endpoint
                              // that adds a failure line; a null response or a non-array RESULT
                              // stops quietly.
                              failure.append("[STKDAILYSTATS]").append(ObjectJsonUtils.JSON_String(response, "MESSAGE")).append("<br/>");
                              stop = true;
                         }
                    } else {
                         // A null response stops paging without any failure text, so a lost page
                         // shows only as a lower imported count.
                         stop = true;
                    }
               } while (PageCount <= TotalPages && !stop);
               // The success line appears only when the server reported a total above zero; an
               // empty table adds nothing.
               if (PageTotalCount > 0) success.append("Stock STKDAILYSTATS").append(" <strong>").append(PageTotalCount).append("</strong> Imported!<br/>");

          } catch (Exception e) {
               // An exception on any page ends the method with the message recorded; rows saved
               // from earlier pages are not undone here.
               Log.e(TAG, "Error in syncStockDailyStats", e);
               failure.append(e.getMessage()).append("<br/>");
          }
     }

     /**
      * Imports company, branch and shared branch reference data for the selected scope.
      */
     private void syncCompanyAndBranch(String co, String branch, StringBuilder success, StringBuilder failure) {
          ListSource ws;
          try {
               //Companies
               FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/COMPANY");
               // Companies are requested with co_code added after the global parameters; this
               // request has no branch filter.
               params = new RequestParamsMap();
               ws = params = GENESIS.connection.AddGlobalParams(params, false);
               ws.put("co_code", co);
               JsonObject response = GENESIS.connection.web.HttpRequestJsonObject(FullURL, ws, MainPost.toString());
               // For companies, a null response or a non-zero CODE adds nothing to the failure
               // text, whereas the branch and shared-branch requests below record the server's
               // MESSAGE.
               if (response != null && ObjectJsonUtils.JSON_String(response, "CODE").equalsIgnoreCase("0")) {
                    JsonArray array_Results = null;
                    JsonObject jObj;
                    Object resultNode = response.get("RESULT");
                    if (resultNode instanceof JsonArray) {
                         array_Results = response.getAsJsonArray("RESULT");
                    }
                    if (array_Results != null) {
                         for (int N = 0; N < array_Results.size(); N++) {
                              jObj = array_Results.get(N).getAsJsonObject();
                              if (jObj != null) {
                                   SysCompany c = JSONObjectConvert.JSON2COMPANY(jObj);
                                   // Rows with an empty CO are skipped. The success line,
                                   // "Name(CO)", is appended before updateSysCompany and does not
                                   // depend on its outcome.
                                   if (!c.CO.isEmpty()) {
                                        success.append("Company").append(" <strong>").append(c.CONAME).append("(").append(c.CO).append(")").append("</strong> Imported!<br/>");
                                        myDB.updateSysCompany(c);
                                   }
                              }
                         }

                    }
               }

               //Branches
               FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/BRANCHES");
               // Branches are filtered by both co_code and branch_code, so only the profile's own
               // branch row is expected back when both are set.
               params = new RequestParamsMap();
               ws = params = GENESIS.connection.AddGlobalParams(params, false);
               ws.put("co_code", co);
               ws.put("branch_code", branch);
               JsonObject response_B = GENESIS.connection.web.HttpRequestJsonObject(FullURL, ws, MainPost.toString());
               if (response_B != null) {
                    if (ObjectJsonUtils.JSON_String(response_B, "CODE").equalsIgnoreCase("0")) {
                         JsonArray array_Results = null;
                         Object resultNode = response_B.get("RESULT");
                         if (resultNode instanceof JsonArray) {
                              array_Results = response_B.getAsJsonArray("RESULT");
                         }
                         if (array_Results != null) {
                              JsonObject jRow;
                              for (int N = 0; N < array_Results.size(); N++) {
                                   jRow = array_Results.get(N).getAsJsonObject();
                                   if (jRow != null) {
                                        SysBranch p = JSONObjectConvert.JSON2BRANCH(jRow);
                                        // Rows with an empty CO are skipped; the success line
                                        // shows "BRName(CO/Branch)" and is appended before the
                                        // save.
                                        if (!p.CO.isEmpty()) {
                                             success.append("Branch").append(" <strong>").append(p.BRName).append("(").append(p.CO).append("/").append(p.Branch).append(")").append("</strong> Imported!<br/>");
                                             myDB.updateSysBranch(p);
                                        }
                                   }
                              }
                         }
                    } else {
                         failure.append(ObjectJsonUtils.JSON_String(response_B, "MESSAGE")).append("<br/>");
                    }
               }

               //Shared branches
               FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/SHAREDBRANCH");
               // The shared-branch request uses the keys co and branch, put before
               // AddGlobalParams, unlike the co_code and branch_code keys of the two requests
               // above.
               params = new RequestParamsMap();
               params.put("co", co);
               params.put("branch", branch);
               ws = params = GENESIS.connection.AddGlobalParams(params, false);
               JsonObject response_shared = GENESIS.connection.web.HttpRequestJsonObject(FullURL, ws, MainPost.toString());

               if (response_shared != null) {
                    if (ObjectJsonUtils.JSON_String(response_shared, "CODE").equalsIgnoreCase("0")) {
                         JsonArray array_Results = null;
                         Object resultNode = response_shared.get("RESULT");
                         if (resultNode instanceof JsonArray) {
                              array_Results = response_shared.getAsJsonArray("RESULT");
                         }
                         if (array_Results != null) {
                              JsonObject jRow;
                              for (int N = 0; N < array_Results.size(); N++) {
                                   jRow = array_Results.get(N).getAsJsonObject();
                                   if (jRow != null) {
                                        SYSBRSHARE p = JSONObjectConvert.JSON2SYSBRSHARE(jRow);
                                        if (!p.CO.isEmpty()) {
                                             // The success line prints the row's BRANCH, CO and
                                             // BRANCH again, in the form "BRANCH(CO/BRANCH)".
                                             success.append("Branch").append(" <strong>").append(p.BRANCH).append("(").append(p.CO).append("/").append(p.BRANCH).append(")").append("</strong> Imported!<br/>");
                                             myDB.updateSysBrShare(p);
                                        }
                                   }
                              }
                         }
                    } else {
                         failure.append(ObjectJsonUtils.JSON_String(response_shared, "MESSAGE")).append("<br/>");
                    }
               }


          } catch (Exception e) {
               // One catch covers all three requests, so an exception while importing companies
               // also skips the branches and shared branches.
               Log.e(TAG, "Error in syncCompanyAndBranch", e);
               failure.append(e.getMessage()).append("<br/>");
          }

     }

     /**
      * Imports debtor, VIP and creditor transaction history from the given date.
      */
     private void syncAccountHistory(String co, String branch, String usercode, Date incrementDate, StringBuilder success, StringBuilder failure) {
          // Runs the three history imports in order: debtor, VIP, creditor. None of them catches
          // exceptions itself, so an exception in the debtor step skips the VIP and creditor steps
          // and reaches syncAll's outer catch.
          syncDebHistory(co, branch, usercode, incrementDate, success, failure);
          syncVipHistory(co, branch, usercode, incrementDate, success, failure);
          syncCrdHistory(co, branch, usercode, incrementDate, success, failure);
     }

     /**
     * Imports alternative barcodes, alternative stock codes and alternative
     * suppliers for the requested stock scope.
     */
    private void syncAlternativeStockData(String co, String branch, String usercode, StringBuilder success, StringBuilder failure) {
         // Runs three independent paged loops over alternative barcodes, alternative stock codes
         // and alternative suppliers, each with the same paging rules.
         ListSource ws;
         boolean stop = false;
         int PageTotalCount = 0;
         int PageCount;
         int TotalPages;
         try {
               // Counters are set again before the first loop, in the same way they are reset
               // before the second and third loops.
               PageCount = 1;
               TotalPages = 1;
               PageTotalCount = 0;
               stop = false;

               do {
                    // Alternative barcodes come first; this loop's failure line carries no
                    // endpoint prefix, unlike the two loops below.
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKALTBARCODES");
                    params = new RequestParamsMap();
                    params.put("stkco", co);
                    params.put("stkbranch", branch);
                    params.put("page",
                            String.valueOf(PageCount));
                    params.put("pagemax",
                            String.valueOf(PAGE_MAX));
                    params.put("pagination", "Y");

                    ws = params = GENESIS.connection.AddGlobalParams(params, false);
                    JsonObject response = GENESIS.connection.web.HttpRequestJsonObject(FullURL, ws, MainPost.toString());
                    if (response != null) {
                         if (ObjectJsonUtils.JSON_String(response, "CODE").equalsIgnoreCase("0")) {
                              JsonArray array_Results = null;
                              JsonObject jElement;
                              Object resultNode = response.get("RESULT");

                              if (resultNode instanceof JsonArray) {
                                   array_Results = response.getAsJsonArray("RESULT");
                              }

                              if (array_Results != null) {
                                   // The server's counters replace the local ones; PageTotalCount
                                   // ends up as the last page's RESULT_TOTAL and feeds the success
                                   // line.
                                   TotalPages = ObjectJsonUtils.JSON_Int(response, "TOTAL_PAGES");
                                   PageTotalCount = ObjectJsonUtils.JSON_Int(response, "RESULT_TOTAL");
                                   PageCount = ObjectJsonUtils.JSON_Int(response, "PAGE");
                                   for (int N = 0; N < array_Results.size(); N++) {
                                        jElement = array_Results.get(N).getAsJsonObject();
                                        if (jElement != null) {
                                             // Rows with an empty BARCODE are skipped; a row
                                             // without CO gets the profile's co and branch.
                                             STKAltBarcode stk = JSONObjectConvert.JSON2ALTBARCDOE(jElement);
                                             if (!stk.BARCODE.isEmpty()) {
                                                  if (stk.CO.isEmpty()) {
                                                       stk.CO = co;
                                                       stk.BRANCH = branch;
                                                  }
                                                  STKDB.updateSTKAltBarcodes(stk);
                                             }
                                        }

                                   }
                                   PageCount++;
                              } else {
                                   stop = true;
                              }

                         } else {
                              // The server's MESSAGE is recorded without a tag, and paging for
                              // this table stops, but the method still goes on to the alternative
                              // stock codes.
                              failure.append(ObjectJsonUtils.JSON_String(response, "MESSAGE")).append("<br/>");
                              stop = true;
                         }
                    } else {
                         stop = true;
                    }
               } while (PageCount <= TotalPages && !stop);
               // Reports the server's total only if it is above zero.
               if (PageTotalCount > 0) success.append("Stock Alt. Barcode").append(" <strong>").append(PageTotalCount).append("</strong> Imported!<br/>");


               //Alt Stock
               PageCount = 1;
               TotalPages = 1;
               PageTotalCount = 0;
               stop = false;

               do {
                    // Alternative stock codes use the same request shape as the barcodes, with a
                    // different endpoint.
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKALTSTOCKCODES");
                    params = new RequestParamsMap();
                    params.put("stkco", co);
                    params.put("stkbranch", branch);
                    params.put("page",
                            String.valueOf(PageCount));
                    params.put("pagemax",
                            String.valueOf(PAGE_MAX));
                    params.put("pagination", "Y");

                    ws = params = GENESIS.connection.AddGlobalParams(params, false);
                    JsonObject response = GENESIS.connection.web.HttpRequestJsonObject(FullURL, ws, MainPost.toString());
                    if (response != null) {
                         if (ObjectJsonUtils.JSON_String(response, "CODE").equalsIgnoreCase("0")) {
                              JsonArray array_Results = null;
                              JsonObject jElement;
                              Object resultNode = response.get("RESULT");

                              if (resultNode instanceof JsonArray) {
                                   array_Results = response.getAsJsonArray("RESULT");
                              }

                              if (array_Results != null) {
                                   TotalPages = ObjectJsonUtils.JSON_Int(response, "TOTAL_PAGES");
                                   PageTotalCount = ObjectJsonUtils.JSON_Int(response, "RESULT_TOTAL");
                                   PageCount = ObjectJsonUtils.JSON_Int(response, "PAGE");
                                   for (int N = 0; N < array_Results.size(); N++) {
                                        jElement = array_Results.get(N).getAsJsonObject();
                                        if (jElement != null) {
                                             // Rows are keyed by ALTCODE; an empty ALTCODE skips
                                             // the row.
                                             STKAltStockCode stk = JSONObjectConvert.JSON2ALTCDOE(jElement);
                                             if (!stk.ALTCODE.isEmpty()) {
                                                  if (stk.CO.isEmpty()) {
                                                       stk.CO = co;
                                                       stk.BRANCH = branch;
                                                  }
                                                  STKDB.updateSTKAltStockCodes(stk);
                                             }
                                        }

                                   }
                                   PageCount++;
                              } else {
                                   stop = true;
                              }

                         } else {
                              // Failures here carry the [STKALTSTOCKCODES] prefix so they can be
                              // told apart in the combined failure text.
                              failure.append("[STKALTSTOCKCODES]").append(ObjectJsonUtils.JSON_String(response, "MESSAGE")).append("<br/>");
                              stop = true;
                         }
                    } else {
                         stop = true;
                    }
               } while (PageCount <= TotalPages && !stop);
               if (PageTotalCount > 0) success.append("Stock Alt. Stock code").append(" <strong>").append(PageTotalCount).append("</strong> Imported!<br/>");


               //Alt Suppliers
               PageCount = 1;
               TotalPages = 1;
               PageTotalCount = 0;
               stop = false;

               do {
                    // Alternative suppliers are paged in the same way.
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKALTSUPPLIERS");
                    params = new RequestParamsMap();
                    params.put("stkco", co);
                    params.put("stkbranch", branch);
                    params.put("page",
                            String.valueOf(PageCount));
                    params.put("pagemax",
                            String.valueOf(PAGE_MAX));
                    params.put("pagination", "Y");

                    ws = params = GENESIS.connection.AddGlobalParams(params, false);
                    JsonObject response = GENESIS.connection.web.HttpRequestJsonObject(FullURL, ws, MainPost.toString());
                    if (response != null) {
                         if (ObjectJsonUtils.JSON_String(response, "CODE").equalsIgnoreCase("0")) {
                              JsonArray array_Results = null;
                              JsonObject jElement;
                              Object resultNode = response.get("RESULT");

                              if (resultNode instanceof JsonArray) {
                                   array_Results = response.getAsJsonArray("RESULT");
                              }

                              if (array_Results != null) {
                                   TotalPages = ObjectJsonUtils.JSON_Int(response, "TOTAL_PAGES");
                                   PageTotalCount = ObjectJsonUtils.JSON_Int(response, "RESULT_TOTAL");
                                   PageCount = ObjectJsonUtils.JSON_Int(response, "PAGE");
                                   for (int N = 0; N < array_Results.size(); N++) {
                                        jElement = array_Results.get(N).getAsJsonObject();
                                        if (jElement != null) {
                                             // Rows are keyed by SUPPCODE; an empty SUPPCODE skips
                                             // the row.
                                             STKAltSuppliers stk = JSONObjectConvert.JSON2ALTSUPPLIER(jElement);
                                             if (!stk.SUPPCODE.isEmpty()) {
                                                  if (stk.CO.isEmpty()) {
                                                       stk.CO = co;
                                                       stk.BRANCH = branch;
                                                  }
                                                  STKDB.updateSTKAltSuppliers(stk);
                                             }
                                        }

                                   }
                                   PageCount++;
                              } else {
                                   stop = true;
                              }

                         } else {
                              failure.append("[STKALTSUPPLIERS]").append(ObjectJsonUtils.JSON_String(response, "MESSAGE")).append("<br/>");
                              stop = true;
                         }
                    } else {
                         stop = true;
                    }
               } while (PageCount <= TotalPages && !stop);
               // Each of the three tables adds its own success line only when its reported total
               // is above zero.
               if (PageTotalCount > 0) success.append("Stock Alt. Suppliers").append(" <strong>").append(PageTotalCount).append("</strong> Imported!<br/>");

          } catch (Exception e) {
               // One catch covers all three loops, so an exception while importing barcodes skips
               // the stock codes and suppliers.
               Log.e(TAG, "Error in syncAlternativeStockData", e);
               failure.append(e.getMessage()).append("<br/>");
          }
    }

     /**
      * Imports cashiers into the local POS database.
      */
     private void syncCashiers(String co, String branch, String usercode, StringBuilder success, StringBuilder failure) {
          ListSource ws;
          //Cashiers
          FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/POSCASHIERS");
          // A single unpaged request. This method has no catch of its own, so an exception here
          // reaches syncAll's outer catch.
          params = new RequestParamsMap();
          ws = params = GENESIS.connection.AddGlobalParams(params, false);
          // co, branch and the device id (sent as macid) are added after the global parameters.
          ws.put("co", co);
          ws.put("branch", branch);
          ws.put("macid", GENESIS.DEVICE_ID);
          JsonObject response = GENESIS.connection.web.HttpRequestJsonObject(FullURL, ws, MainPost.toString());
          if (response != null) {
               if (ObjectJsonUtils.JSON_String(response, "CODE").equalsIgnoreCase("0")) {
                    JsonArray array_Results = null;
                    JsonObject jElement;
                    Object resultNode = response.get("RESULT");
                    if (resultNode instanceof JsonArray) {
                         array_Results = response.getAsJsonArray("RESULT");
                    }
                    if (array_Results != null) {
                         for (int N = 0; N < array_Results.size(); N++) {
                              jElement = array_Results.get(N).getAsJsonObject();
                              if (jElement != null) {
                                   POSCashier c = JSONObjectConvert.JSON2CASHIER(jElement);
                                   // Cashiers with an empty EMPLNO are skipped. CO and BRANCH are
                                   // then overwritten with the profile's values for every kept
                                   // row, not only when empty, so all cashiers are stored under
                                   // the current scope.
                                   if (!c.EMPLNO.isEmpty()) {
                                        c.CO = co;
                                        c.BRANCH = branch;
                                        // When updatePOSCashier returns false, a failure line
                                        // naming "EMPLNAME(EMPLNO)" is added and the loop carries
                                        // on with the next cashier.
                                        boolean posted = myDB.updatePOSCashier(c);
                                        if (!posted) {
                                             failure.append("Failed Local Save <strong>").append(c.EMPLNAME).append("(").append(c.EMPLNO).append(")").append("</strong>!<br/>");
                                        }
                                   }
                              }
                         }
                         // The success summary is built by the helper from the whole result array,
                         // so it reflects the rows received rather than the rows saved.
                         ImportStatusUtils.appendImported(success, "Cashiers <strong>", array_Results, "</strong> Imported!<br/>");
                    }

               } else {
                    // The server's MESSAGE is appended without a trailing "<br/>", so it runs into
                    // the next failure entry.
                    failure.append(ObjectJsonUtils.JSON_String(response, "MESSAGE"));
               }
          }

     }

     /**
     * Imports combo promotion headers and detail rows for the selected POS
     * branch.
     */
    private void syncComboPromotions(String co, String branch, String usercode, String now, StringBuilder success, StringBuilder failure) {
         ListSource ws;
         boolean stop;
         int PageTotalCount;
         int PageCount;
         int TotalPages;
         try {
               //Combo Promotions
               PageCount = 1;
               TotalPages = 1;
               PageTotalCount = 0;
               stop = false;
               do {
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKCOMBOHDR");
                    params = new RequestParamsMap();
                    params.put("stkco", co);
                    params.put("stkbranch", branch);
                    // only_active=Y limits the server's reply to active combo promotions.
                    params.put("only_active", "Y");
                    params.put("page",
                            String.valueOf(PageCount));
                    params.put("pagemax",
                            String.valueOf(PAGE_MAX));

                    params.put("pagination", "Y");

                    ws = params = GENESIS.connection.AddGlobalParams(params, false);
                    JsonObject response = GENESIS.connection.web.HttpRequestJsonObject(FullURL, ws, MainPost.toString());
                    if (response != null) {
                         if (ObjectJsonUtils.JSON_String(response, "CODE").equalsIgnoreCase("0")) {
                              JsonArray array_Results = null;
                              JsonObject jElement;
                              Object resultNode = response.get("RESULT");

                              if (resultNode instanceof JsonArray) {
                                   array_Results = response.getAsJsonArray("RESULT");
                              }

                              if (array_Results != null) {
                                   TotalPages = ObjectJsonUtils.JSON_Int(response, "TOTAL_PAGES");
                                   PageTotalCount = ObjectJsonUtils.JSON_Int(response, "RESULT_TOTAL");
                                   PageCount = ObjectJsonUtils.JSON_Int(response, "PAGE");
                                   // Each page is written inside one stock-database batch.
                                   // commitBatch is reached only after every row of the page has
                                   // been written, and endBatch runs in finally so the batch is
                                   // closed even if a row throws.
                                   STKDB.beginBatch();
                                   try {
                                        for (int N = 0; N < array_Results.size(); N++) {
                                             jElement = array_Results.get(N).getAsJsonObject();
                                             if (jElement != null) {

                                                  PROMO_COMBO_HDR stk = JSONObjectConvert.JSON2PROMO_COMBO_HDR(jElement);
                                                  // Headers are keyed by COMBONO; an empty COMBONO
                                                  // skips the row, and a row without CO gets the
                                                  // profile's co and branch.
                                                  if (!stk.COMBONO.isEmpty()) {

                                                       if (stk.CO.isEmpty()) {
                                                            stk.CO = co;
                                                            stk.BRANCH = branch;
                                                       }
                                                       STKDB.updatePROMO_COMBO_HDR(stk);
                                                  }
                                             }
                                        }
                                        STKDB.commitBatch();
                                   } finally {
                                        STKDB.endBatch();
                                   }
                                   PageCount++;
                              } else {
                                   stop = true;
                              }

                         } else {
                              // A non-zero CODE records "[STKCOMBOHDR]" with the server's MESSAGE
                              // and ends only the header loop; the detail loop still runs.
                              failure.append("[STKCOMBOHDR]").append(ObjectJsonUtils.JSON_String(response, "MESSAGE")).append("<br/>");
                              stop = true;
                         }
                    } else {
                         stop = true;
                    }
               } while (PageCount <= TotalPages && !stop);
               // The header count is the last page's RESULT_TOTAL, reported only when above zero.
               if (PageTotalCount > 0) success.append("Combo Promotion Headers").append(" <strong>").append(PageTotalCount).append("</strong> Imported!<br/>");

               //Combo Promotion Details
               PageCount = 1;
               TotalPages = 1;
               PageTotalCount = 0;
               stop = false;
               do {
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKCOMBODET");
                    params = new RequestParamsMap();
                    params.put("stkco", co);
                    params.put("stkbranch", branch);
                    params.put("only_active", "Y");
                    params.put("page", String.valueOf(PageCount));
                    params.put("pagemax", String.valueOf(PAGE_MAX));

                    params.put("pagination", "Y");

                    ws = params = GENESIS.connection.AddGlobalParams(params, false);
                    JsonObject response = GENESIS.connection.web.HttpRequestJsonObject(FullURL, ws, MainPost.toString());
                    if (response != null) {
                         if (ObjectJsonUtils.JSON_String(response, "CODE").equalsIgnoreCase("0")) {
                              JsonArray array_Results = null;
                              JsonObject jElement;
                              Object resultNode = response.get("RESULT");

                              if (resultNode instanceof JsonArray) {
                                   array_Results = response.getAsJsonArray("RESULT");
                              }

                              if (array_Results != null) {
                                   TotalPages = ObjectJsonUtils.JSON_Int(response, "TOTAL_PAGES");
                                   PageTotalCount = ObjectJsonUtils.JSON_Int(response, "RESULT_TOTAL");
                                   PageCount = ObjectJsonUtils.JSON_Int(response, "PAGE");
                                   // Detail pages use their own batch in the same way as the
                                   // headers.
                                   STKDB.beginBatch();
                                   try {
                                        for (int N = 0; N < array_Results.size(); N++) {
                                             jElement = array_Results.get(N).getAsJsonObject();
                                             if (jElement != null) {

                                                  // Detail rows are also keyed by COMBONO, so a price
                                                  // row with no combo number is skipped.
                                                  PROMO_COMBO_PRICE stk = JSONObjectConvert.JSON2PROMO_COMBO_PRICE(jElement);
                                                  if (!stk.COMBONO.isEmpty()) {
                                                       if (stk.CO.isEmpty()) {
                                                            stk.CO = co;
                                                            stk.BRANCH = branch;
                                                       }
                                                       STKDB.updatePROMO_COMBO_PRICE(stk);
                                                  }
                                             }
                                        }
                                        STKDB.commitBatch();
                                   } finally {
                                        STKDB.endBatch();
                                   }
                                   PageCount++;
                              } else {
                                   stop = true;
                              }

                         } else {
                              failure.append("[STKCOMBODET]").append(ObjectJsonUtils.JSON_String(response, "MESSAGE")).append("<br/>");
                              stop = true;
                         }
                    } else {
                         stop = true;
                    }
               } while (PageCount <= TotalPages && !stop);
               if (PageTotalCount > 0) success.append("Combo Promotion Details").append(" <strong>").append(PageTotalCount).append("</strong> Imported!<br/>");

          } catch (Exception e) {
               // One catch covers both loops; an exception in the header loop skips the details
               // entirely.
               Log.e(TAG, "Error in syncComboPromotions", e);
               failure.append(e.getMessage()).append("<br/>");
          }

     }

     /**
     * Imports creditor transactions from the given date.
     */
    private void syncCrdHistory(String co, String branch, String usercode, Date incrementDate, StringBuilder success, StringBuilder failure) {
         boolean stop;
         int PageTotalCount;
         int PageCount;
         int TotalPages;
         ListSource ws;
         // Local creditor transactions dated before the cut-off are deleted before any request is
         // made, so the deletion stands even if every request below fails.
         ACCDB.deleteCRDTxan_OldTXAN(co, branch, incrementDate);
         stop = false;
         PageTotalCount = 0;
         PageCount = 1;
         TotalPages = 1;
         do {
               // This method has no catch of its own, so an exception here reaches syncAll's outer
               // catch and ends the rest of the run.
               FullURL = Utils.CombineURL(API_URL, "LOCAL-ACCOUNTS/CRDTXAN_SUMMARY");
               params = new RequestParamsMap();
               params.put("co", co);
               params.put("branch", branch);
               // valid_history sends the cut-off in GENESIS.dateFormat() form, so the server
               // returns history from that date onwards.
               params.put("valid_history", GENESIS.dateFormat().format(incrementDate));
               params.put("page",
                       String.valueOf(PageCount));
               params.put("pagemax",
                       String.valueOf(PAGE_MAX));
               params.put("pagination", "Y");

               ws = params = GENESIS.connection.AddGlobalParams(params, false);
               JsonObject response = GENESIS.connection.web.HttpRequestJsonObject(FullURL, ws, MainPost.toString());
               if (response != null) {
                    if (ObjectJsonUtils.JSON_String(response, "CODE").equalsIgnoreCase("0")) {
                         JsonArray array_Results = null;
                         JsonObject jElement;
                         Object resultNode = response.get("RESULT");
                         if (resultNode instanceof JsonArray) {
                              array_Results = response.getAsJsonArray("RESULT");
                         }
                         if (array_Results != null) {
                              TotalPages = ObjectJsonUtils.JSON_Int(response, "TOTAL_PAGES");
                              PageTotalCount = ObjectJsonUtils.JSON_Int(response, "RESULT_TOTAL");
                              PageCount = ObjectJsonUtils.JSON_Int(response, "PAGE");
                              for (int N = 0; N < array_Results.size(); N++) {
                                   jElement = array_Results.get(N).getAsJsonObject();
                                   if (jElement != null) {
                                        // LINE is read before the conversion. An empty LINE marks
                                        // a normal transaction (OldTxan "N"), while any other
                                        // value marks a row the server returned with a LINE label
                                        // (OldTxan "Y").
                                        String line = ObjectJsonUtils.JSON_String(jElement, "LINE");
                                        CRDTxan stk = JSONObjectConvert.JSON2CRDTXAN(jElement);
                                        // Rows with an empty Account are skipped; a row without CO
                                        // gets the profile's co and branch.
                                        if (!stk.Account.isEmpty()) {
                                             if (stk.CO.isEmpty()) {
                                                  stk.CO = co;
                                                  stk.Branch = branch;
                                             }
                                             stk.OldTxan = (line.isEmpty() ? "N" : "Y");

                                             // When the save fails, a failure line naming
                                             // "recID(Account)" is added and the import continues
                                             // with the next row.
                                             boolean posted = ACCDB.updateCRDTxan(stk);
                                             if (!posted) {
                                                  failure.append("Failed Local Save <strong>").append(stk.recID).append("(").append(stk.Account).append(")").append("</strong>!<br/>");
                                             }
                                        }
                                   }
                              }
                              PageCount++;
                         } else {
                              stop = true;
                         }

                    } else {
                         // A non-zero CODE records "[CRDTXAN_SUMMARY]" and the server's MESSAGE
                         // and stops paging.
                         failure.append("[CRDTXAN_SUMMARY]").append(ObjectJsonUtils.JSON_String(response, "MESSAGE")).append("<br/>");
                         stop = true;
                    }
               } else {
                    stop = true;
               }
         } while (PageCount <= TotalPages && !stop);
         // The success line uses the last RESULT_TOTAL and is added only when it is above zero.
         if (PageTotalCount > 0)
               success.append("Creditor's Transactions").append(" <strong>").append(PageTotalCount).append("</strong> Imported!<br/>");
    }

     /**
     * Imports creditor master records.
     */
    private void syncCreditors(String co, String branch, StringBuilder success, StringBuilder failure) {
         // Reads no RESULT_TOTAL, so this step adds nothing to the success text; only failed saves
         // and server errors are reported.
         boolean stop;
         int TotalPages;
         int PageCount;
         ListSource ws;
         stop = false;
         PageCount = 1;
         TotalPages = 1;
         do {
               // This method has no catch of its own, so an exception reaches syncAll's outer
               // catch.
               FullURL = Utils.CombineURL(API_URL, "LOCAL-ACCOUNTS/CREDITORS");
               params = new RequestParamsMap();
               // Creditors are requested with the stock-style keys stkco and stkbranch.
               params.put("stkco", co);
               params.put("stkbranch", branch);
               params.put("page",
                       String.valueOf(PageCount));
               params.put("pagemax",
                       String.valueOf(PAGE_MAX));
               params.put("pagination", "Y");

               ws = params = GENESIS.connection.AddGlobalParams(params, false);
               JsonObject response = GENESIS.connection.web.HttpRequestJsonObject(FullURL, ws, MainPost.toString());
               if (response != null) {
                    if (ObjectJsonUtils.JSON_String(response, "CODE").equalsIgnoreCase("0")) {
                         JsonArray array_Results = null;
                         JsonObject jElement;
                         Object resultNode = response.get("RESULT");
                         if (resultNode instanceof JsonArray) {
                              array_Results = response.getAsJsonArray("RESULT");
                         }
                         if (array_Results != null) {
                              // Only TOTAL_PAGES and PAGE are read; they decide whether another
                              // page is requested.
                              TotalPages = ObjectJsonUtils.JSON_Int(response, "TOTAL_PAGES");
                              PageCount = ObjectJsonUtils.JSON_Int(response, "PAGE");
                              for (int N = 0; N < array_Results.size(); N++) {
                                   jElement = array_Results.get(N).getAsJsonObject();
                                   if (jElement != null) {
                                        CRDMaster stk = JSONObjectConvert.JSON2CRDMASTER(jElement);
                                        // Rows with an empty Account are skipped; a row without CO
                                        // gets the profile's co and branch.
                                        if (!stk.Account.isEmpty()) {
                                             if (stk.CO.isEmpty()) {
                                                  stk.CO = co;
                                                  stk.Branch = branch;
                                             }
                                             // A false result from updateCRDMaster adds
                                             // "Name(Account)" to the failure text and the loop
                                             // goes on.
                                             boolean posted = ACCDB.updateCRDMaster(stk);
                                             if (!posted) {
                                                  failure.append("Failed Local Save <strong>").append(stk.Name).append("(").append(stk.Account).append(")").append("</strong>!<br/>");
                                             }
                                        }
                                   }
                              }
                              PageCount++;
                         } else {
                              stop = true;
                         }

                    } else {
                         // The server's MESSAGE is recorded with no endpoint prefix, and paging
                         // stops.
                         failure.append(ObjectJsonUtils.JSON_String(response, "MESSAGE")).append("<br/>");
                         stop = true;
                    }
               } else {
                    stop = true;
               }
         } while (PageCount <= TotalPages && !stop);
    }

     /**
     * Imports debtor areas.
     */
     private void syncDebArea(String co, String branch, String ownr, StringBuilder success, StringBuilder failure) {
         ListSource ws;
         // A single unpaged request. This method has no catch of its own, so an exception reaches
         // syncAll's outer catch.
         FullURL = Utils.CombineURL(API_URL, "LOCAL-ACCOUNTS/DEBAREA");
         params = new RequestParamsMap();
         params.put("co", co);
         params.put("branch", branch);
         ws = params = GENESIS.connection.AddGlobalParams(params, false);
         JsonObject response = GENESIS.connection.web.HttpRequestJsonObject(FullURL, ws, MainPost.toString());
         if (response != null) {
               if (ObjectJsonUtils.JSON_String(response, "CODE").equalsIgnoreCase("0")) {
                    JsonArray array_Results = null;
                    JsonObject jElement;
                    Object resultNode = response.get("RESULT");
                    if (resultNode instanceof JsonArray) {
                         array_Results = response.getAsJsonArray("RESULT");
                    }
                    if (array_Results != null) {
                         for (int N = 0; N < array_Results.size(); N++) {
                              jElement = array_Results.get(N).getAsJsonObject();
                              if (jElement != null) {
                                   DEBArea c = JSONObjectConvert.JSON2DEBAREA(jElement);
                                   // Areas are keyed by AREA; an empty AREA skips the row. Only CO
                                   // is filled when empty, since the model is given no branch
                                   // here.
                                   if (!c.AREA.isEmpty()) {
                                        if (c.CO.isEmpty()) {
                                             c.CO = co;
                                        }
                                        myDB.updateDEBArea(c);
                                   }
                              }
                         }
                         // The summary is built from the whole result array, including rows
                         // skipped for an empty AREA.
                         ImportStatusUtils.appendImported(success, "Debtor Areas <strong>", array_Results, "</strong> Imported!<br/>");
                    }

               } else {
                    // A non-zero CODE records the server's MESSAGE; a null response adds nothing.
                    failure.append(ObjectJsonUtils.JSON_String(response, "MESSAGE")).append("<br/>");
               }
         }
    }

     /**
     * Imports debtor transactions from the given date.
     */
    private void syncDebHistory(String co, String branch, String usercode, Date incrementDate, StringBuilder success, StringBuilder failure) {
         boolean stop;
         int PageTotalCount;
         int PageCount;
         int TotalPages;
         ListSource ws;
         // Local debtor transactions dated before the cut-off are deleted first, before any
         // request, so they are gone even if the import below fails.
         ACCDB.deleteDEBTxan_OldTXAN(co, branch, incrementDate);
         stop = false;
         PageTotalCount = 0;
         PageCount = 1;
         TotalPages = 1;
         do {
               // This method has no catch of its own, so an exception here skips the VIP and
               // creditor history steps as well.
               FullURL = Utils.CombineURL(API_URL, "LOCAL-ACCOUNTS/DEBTXAN_SUMMARY");
               params = new RequestParamsMap();
               params.put("co", co);
               params.put("branch", branch);
               // The cut-off date goes to the server as valid_history, in GENESIS.dateFormat()
               // form.
               params.put("valid_history", GENESIS.dateFormat().format(incrementDate));
               params.put("page",
                       String.valueOf(PageCount));
               params.put("pagemax",
                       String.valueOf(PAGE_MAX));
               params.put("pagination", "Y");

               ws = params = GENESIS.connection.AddGlobalParams(params, false);
               JsonObject response = GENESIS.connection.web.HttpRequestJsonObject(FullURL, ws, MainPost.toString());
               if (response != null) {
                    if (ObjectJsonUtils.JSON_String(response, "CODE").equalsIgnoreCase("0")) {
                         JsonArray array_Results = null;
                         JsonObject jElement;
                         Object resultNode = response.get("RESULT");
                         if (resultNode instanceof JsonArray) {
                              array_Results = response.getAsJsonArray("RESULT");
                         }
                         if (array_Results != null) {
                              TotalPages = ObjectJsonUtils.JSON_Int(response, "TOTAL_PAGES");
                              PageTotalCount = ObjectJsonUtils.JSON_Int(response, "RESULT_TOTAL");
                              PageCount = ObjectJsonUtils.JSON_Int(response, "PAGE");
                              for (int N = 0; N < array_Results.size(); N++) {
                                   jElement = array_Results.get(N).getAsJsonObject();
                                   if (jElement != null) {
                                        // An empty LINE gives OldTxan "N" for a normal
                                        // transaction; any non-empty LINE value gives OldTxan "Y".
                                        String line = ObjectJsonUtils.JSON_String(jElement, "LINE");

                                        DEBTxan stk = JSONObjectConvert.JSON2DEBTXAN(jElement);
                                        // Rows with an empty Account are skipped; a row without CO
                                        // gets the profile's co and branch.
                                        if (!stk.Account.isEmpty()) {
                                             if (stk.CO.isEmpty()) {
                                                  stk.CO = co;
                                                  stk.Branch = branch;
                                             }
                                             stk.OldTxan = (line.isEmpty() ? "N" : "Y");
                                             // A false save result adds "recID(Account)" to the
                                             // failure text without stopping the import.
                                             boolean posted = ACCDB.updateDEBTxan(stk);
                                             if (!posted) {
                                                  failure.append("Failed Local Save <strong>").append(stk.recID).append("(").append(stk.Account).append(")").append("</strong>!<br/>");
                                             }
                                        }
                                   }
                              }
                              PageCount++;
                         } else {
                              stop = true;
                         }

                    } else {
                         // A non-zero CODE records "[DEBTXAN_SUMMARY]" and the server's MESSAGE
                         // and ends paging.
                         failure.append("[DEBTXAN_SUMMARY]").append(ObjectJsonUtils.JSON_String(response, "MESSAGE")).append("<br/>");
                         stop = true;
                    }
               } else {
                    stop = true;
               }
         } while (PageCount <= TotalPages && !stop);
         // The reported count is the last page's RESULT_TOTAL, added only when above zero.
         if (PageTotalCount > 0)
               success.append("Debtor's Transactions").append(" <strong>").append(PageTotalCount).append("</strong> Imported!<br/>");
    }

     /**
     * Imports debtor master records.
     */
    private void syncDebtors(String co, String branch, StringBuilder success, StringBuilder failure) {
         // Reads no RESULT_TOTAL, so only failed saves and server errors are reported for debtors.
         boolean stop;
         int TotalPages;
         int PageCount;
         ListSource ws;
         stop = false;
         PageCount = 1;
         TotalPages = 1;
         do {
               // This method has no catch of its own, so an exception reaches syncAll's outer
               // catch.
               FullURL = Utils.CombineURL(API_URL, "LOCAL-ACCOUNTS/DEBMASTER");
               params = new RequestParamsMap();
               params.put("stkco", co);
               params.put("stkbranch", branch);
               params.put("page",
                       String.valueOf(PageCount));
               params.put("pagemax",
                       String.valueOf(PAGE_MAX));
               params.put("pagination", "Y");

               ws = params = GENESIS.connection.AddGlobalParams(params, false);
               JsonObject response = GENESIS.connection.web.HttpRequestJsonObject(FullURL, ws, MainPost.toString());
               if (response != null) {
                    if (ObjectJsonUtils.JSON_String(response, "CODE").equalsIgnoreCase("0")) {
                         JsonArray array_Results = null;
                         JsonObject jElement;
                         Object resultNode = response.get("RESULT");
                         if (resultNode instanceof JsonArray) {
                              array_Results = response.getAsJsonArray("RESULT");
                         }
                         if (array_Results != null) {
                              TotalPages = ObjectJsonUtils.JSON_Int(response, "TOTAL_PAGES");
                              PageCount = ObjectJsonUtils.JSON_Int(response, "PAGE");
                              for (int N = 0; N < array_Results.size(); N++) {
                                   jElement = array_Results.get(N).getAsJsonObject();
                                   if (jElement != null) {
                                        DEBMaster stk = JSONObjectConvert.JSON2DEBMASTER(jElement);
                                        // Rows with an empty Account are skipped.
                                        if (!stk.Account.isEmpty()) {
                                             if (stk.CO.isEmpty()) {
                                                  // Unlike the other steps, a debtor without CO takes
                                                  // its CO and Branch from GENESIS.SHARE_BRANCH
                                                  // (SHDEBCO and SHDEB) rather than from the profile's
                                                  // co and branch; if SHARE_BRANCH is null this line
                                                  // throws a NullPointerException.
                                                  stk.CO = GENESIS.SHARE_BRANCH.SHDEBCO;
                                                  stk.Branch = GENESIS.SHARE_BRANCH.SHDEB;
                                             }
                                             // A false result from updateDEBMaster adds
                                             // "Name(Account)" to the failure text and the loop
                                             // continues.
                                             boolean posted = ACCDB.updateDEBMaster(stk);
                                             if (!posted) {
                                                  failure.append("Failed Local Save <strong>").append(stk.Name).append("(").append(stk.Account).append(")").append("</strong>!<br/>");
                                             }
                                        }
                                   }
                              }
                              PageCount++;
                         } else {
                              stop = true;
                         }

                    } else {
                         // The server's MESSAGE is recorded without a prefix and paging stops.
                         failure.append(ObjectJsonUtils.JSON_String(response, "MESSAGE")).append("<br/>");
                         stop = true;
                    }
               } else {
                    stop = true;
               }
         } while (PageCount <= TotalPages && !stop);
    }

     /**
     * Imports diary entries and adds them to the device calendar.
     */
    private void syncDiary(String co, String branch, String usercode, String now, StringBuilder success, StringBuilder failure) {
          ListSource ws;
          JsonArray array_Results;
          JsonObject jObj;
          Object resultNode;

          try {
               // array_Results starts as null so that, when RESULT is not an array, the null check
               // below skips the import.
               array_Results = null;

               //Diary

               FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/SYSDIARY");
               params = new RequestParamsMap();
               // A single unpaged request; co and branch are added after the global parameters.
               ws = params = GENESIS.connection.AddGlobalParams(params, false);
               ws.put("co", co);
               ws.put("branch", branch);
               JsonObject response_Diary = GENESIS.connection.web.HttpRequestJsonObject(FullURL, ws, MainPost.toString());
               if (response_Diary != null) {
                    if (ObjectJsonUtils.JSON_String(response_Diary, "CODE").equalsIgnoreCase("0")) {
                         resultNode = response_Diary.get("RESULT");
                         if (resultNode instanceof JsonArray) {
                              array_Results = response_Diary.getAsJsonArray("RESULT");
                         }
                         if (array_Results != null) {
                              // All diary rows are written inside one hub-database batch,
                              // committed only after the last row; endBatch in finally closes it
                              // on any exception.
                              myDB.beginBatch();
                              try {
                                   for (int N = 0; N < array_Results.size(); N++) {
                                        jObj = array_Results.get(N).getAsJsonObject();
                                        if (jObj != null) {
                                             // No key is checked, so every non-null row is saved;
                                             // a row without CO gets the profile's co and branch.
                                             SYSDIARY c = JSONObjectConvert.JSON2SYSDIARY(jObj);
                                             if (c.CO.isEmpty()) {
                                                  c.CO = co;
                                                  c.BRANCH = branch;
                                             }
                                             myDB.updateSYSDIARY(c);
                                             // add to calendar
                                             try {

                                                  // COMPLETEDATE and DUEDATE are parsed with the
                                                  // pattern "yyyy/MM/dd", for example "2024/03/05".
                                                  // The first becomes the event's start and the second
                                                  // its due date.
                                                  Date DateFrom = Utils.String2Date("yyyy/MM/dd", c.COMPLETEDATE);
                                                  Date DueFrom = Utils.String2Date("yyyy/MM/dd", c.DUEDATE);
                                                  // Any exception from parsing or from adding the
                                                  // event is caught for this row alone and logged
                                                  // under "IMPORT", so the diary row stays saved and
                                                  // the loop continues.
                                                  Utils.addEventToCalendar(context, myDB, DateFrom, DueFrom, c.TITLE, c.NOTEPAD, c.MODCODE);
                                             } catch (Exception calx) {
                                                  Log.e("IMPORT", "{EVENTS}" + calx.getMessage());
                                             }
                                        }
                                        // let other database work through every 50 rows
                                        if (N > 0 && N % 50 == 0) {
                                             // N > 0 skips the first row, so the batch yields at
                                             // rows 50, 100, 150 and so on, letting other database
                                             // work through during a long import.
                                             myDB.yieldBatch();
                                        }
                                   }
                                   myDB.commitBatch();
                              } finally {
                                   myDB.endBatch();
                              }
                              // The count covers every element of the result array, including any
                              // null rows that were not saved.
                              int Total = array_Results.size();
                              success.append("Diaries").append(" <strong>").append(Total).append("</strong> Imported!<br/>");
                         }
                    } else {
                         // A non-zero CODE appends the server's MESSAGE without a trailing
                         // "<br/>".
                         failure.append(ObjectJsonUtils.JSON_String(response_Diary, "MESSAGE"));
                    }
               }
          } catch (Exception x) {
               // Logs and records any exception, including one from commitBatch or endBatch, so a
               // diary failure does not reach syncAll's outer catch.
               Log.e(TAG, "Error in syncDiary", x);
               failure.append(x.getMessage()).append("<br/>");
          }
    }



     /**
     * Imports system, user and usergroup access and parameter records, then
     * generates default access for the active usergroups.
     */
    private void syncParametersAndAccess(String co, String branch, String usercode, StringBuilder success, StringBuilder failure) {
          JSONArray usercodes;
          JSONArray usergroups;
          try {
               //Parameters
               syncSysParameters(co, branch, success, failure);
               // Reads the users already in myDB, which is why syncUsers has to run first; their
               // USERCODE values become the list posted to the user access and user parameter
               // endpoints.
               List<SysUser> users = myDB.getSysUsers();
               usercodes = new JSONArray();
               for (SysUser u : users) {
                    usercodes.put(u.USERCODE);
               }
               // When no local users exist, both user-level requests are skipped rather than sent
               // with an empty list.
               if (usercodes.length() > 0) {
                    syncUserAccess(co, branch, usercodes, success, failure);
                    syncUserParameters(co, branch, usercodes, success, failure);
               }


               //Usergroup access and parameters
               List<SysUserGroup> usereGroups_ = myDB.getSysUserGroups_Active(co);
               // Only usergroups that getSysUserGroups_Active returns for co are sent, and the
               // same list drives default-access generation below.
               usergroups = new JSONArray();
               for (SysUserGroup u : usereGroups_) {
                    usergroups.put(u.USERGROUP);
               }
               // With no active usergroups, the usergroup access and parameter requests are
               // skipped.
               if (usergroups.length() > 0) {
                    syncUserGroupAccess(co, branch, usergroups, success, failure);
                    syncUserGroupParameters(co, branch, usergroups, success, failure);
               }

               //Access Generation
               List<SysAccess> defaultAccessList = myDB.getSysUserGroupAccesses("SYS", "SYS", "SYS", "APP");
               // The access template stored under SYS/SYS/SYS for module APP is read once and
               // passed to Utils.GenerateDefaultAccess for each active usergroup, after the
               // imported access rows have been saved.
               for (SysUserGroup ug : usereGroups_) {
                   Utils.GenerateDefaultAccess(myDB, co, branch, ug.USERGROUP, defaultAccessList);
               }
          } catch (Exception exx) {
               // The sub-steps catch their own errors, so this mainly covers reading the local
               // lists and generating default access; a failure here skips the remaining work of
               // this step only.
               Log.e(TAG, "Error in syncParametersAndAccess", exx);
               failure.append(exx.getMessage()).append("<br/>");
          }

     }

     /**
     * Imports POS till configuration records for the selected branch.
     */
    private void syncPosTills(String co, String branch, String usercode, StringBuilder success, StringBuilder failure) {
          // A single unpaged request for tills. This method has no catch of its own, so an
          // exception reaches syncAll's outer catch.
          FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/POSTILLMASTER");
          JsonArray array_Results = null;
          params = new RequestParamsMap();
          ListSource ws = params = GENESIS.connection.AddGlobalParams(params, false);
          // co and branch are added after the global parameters.
          ws.put("co", co);
          ws.put("branch", branch);
          JsonObject response = GENESIS.connection.web.HttpRequestJsonObject(FullURL, ws, MainPost.toString());
          if (response != null) {
               if (ObjectJsonUtils.JSON_String(response, "CODE").equalsIgnoreCase("0")) {
                    JsonObject jElement;
                    Object resultNode = response.get("RESULT");
                    if (resultNode instanceof JsonArray) {
                         array_Results = response.getAsJsonArray("RESULT");
                    }
                    if (array_Results != null) {
                         for (int N = 0; N < array_Results.size(); N++) {
                              jElement = array_Results.get(N).getAsJsonObject();
                              if (jElement != null) {
                                   POSTillMaster c = JSONObjectConvert.JSON2TILL(jElement);
                                   // Tills are keyed by TILLNO; an empty TILLNO skips the row, and
                                   // a row without CO gets the profile's co and branch.
                                   if (!c.TILLNO.isEmpty()) {
                                        if (c.CO.isEmpty()) {
                                             c.CO = co;
                                             c.Branch = branch;
                                        }
                                        // A false save result adds "NAME(TILLNO)" to the failure
                                        // text; the loop moves on to the next till.
                                        boolean posted = myDB.updatePOSTillMaster(c);
                                        if (!posted) {
                                             failure.append("Failed Local Save <strong>").append(c.NAME).append("(").append(c.TILLNO).append(")").append("</strong>!<br/>");
                                        }
                                   }
                              }
                         }
                         // The summary covers the whole result array, whatever the save results
                         // were.
                         ImportStatusUtils.appendImported(success, "Tills <strong>", array_Results, "</strong> Imported!<br/>");
                    }

               } else {
                    // The server's MESSAGE is appended without a trailing "<br/>".
                    failure.append(ObjectJsonUtils.JSON_String(response, "MESSAGE"));
               }
          }

     }

     /**
     * Imports stock categories 0 to 2, departments and subdepartments.
     */
    private void syncStockCategoriesAndDepartments(String co, String branch, StringBuilder failure) {
         // Runs five paged loops in turn: STKCATEGORY with no=0, 1 and 2, then STKDEPT, then
         // STKSUBDEPT. This method has no success output and no catch of its own, so an exception
         // reaches syncAll's outer catch.
         boolean stop;
         int PageTotalCount;
         int PageCount;
         int TotalPages;
         ListSource ws;
         stop = false;
         PageTotalCount = 0;
         PageCount = 1;
         TotalPages = 1;
         do {
               FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKCATEGORY");
               params = new RequestParamsMap();
               params.put("stkco", co);
               params.put("stkbranch", branch);
               // The no parameter picks the category level; this loop asks for level 0 and
               // converts rows with JSON2STKCAT0_GENERIC.
               params.put("no", "0");
               params.put("page",
                       String.valueOf(PageCount));
               params.put("pagemax",
                       String.valueOf(PAGE_MAX));
               params.put("pagination", "Y");

               ws = params = GENESIS.connection.AddGlobalParams(params, false);
               JsonObject response = GENESIS.connection.web.HttpRequestJsonObject(FullURL, ws, MainPost.toString());
               if (response != null) {
                    if (ObjectJsonUtils.JSON_String(response, "CODE").equalsIgnoreCase("0")) {
                         JsonArray array_Results = null;
                         JsonObject jElement;
                         Object resultNode = response.get("RESULT");
                         if (resultNode instanceof JsonArray) {
                              array_Results = response.getAsJsonArray("RESULT");
                         }
                         if (array_Results != null) {
                              TotalPages = ObjectJsonUtils.JSON_Int(response, "TOTAL_PAGES");
                              PageTotalCount = ObjectJsonUtils.JSON_Int(response, "RESULT_TOTAL");
                              PageCount = ObjectJsonUtils.JSON_Int(response, "PAGE");
                              for (int N = 0; N < array_Results.size(); N++) {
                                   jElement = array_Results.get(N).getAsJsonObject();
                                   if (jElement != null) {
                                        STKCategory0 stk = JSONObjectConvert.JSON2STKCAT0_GENERIC(jElement);
                                        // Level-0 rows with an empty Category0 are skipped; only
                                        // CO is filled when empty, and no branch is set.
                                        if (!stk.Category0.isEmpty()) {
                                             if (stk.CO.isEmpty()) stk.CO = co;
                                             STKDB.updateSTKCategory0(stk);
                                        }
                                   }
                              }
                              PageCount++;
                         } else {
                              stop = true;
                         }

                    } else {
                         // A non-zero CODE records the server's MESSAGE without a prefix and ends
                         // this level only; the next level still runs.
                         failure.append(ObjectJsonUtils.JSON_String(response, "MESSAGE")).append("<br/>");
                         stop = true;
                    }
               } else {
                    stop = true;
               }
         } while (PageCount <= TotalPages && !stop);

         // The counters are reset so the level-1 loop starts at page 1 instead of continuing from
         // the level-0 loop.
         stop = false;
         PageTotalCount = 0;
         PageCount = 1;
         TotalPages = 1;
         do {
               FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKCATEGORY");
               params = new RequestParamsMap();
               params.put("stkco", co);
               params.put("stkbranch", branch);
               // Same endpoint, level 1.
               params.put("no", "1");
               params.put("page",
                       String.valueOf(PageCount));
               params.put("pagemax",
                       String.valueOf(PAGE_MAX));
               params.put("pagination", "Y");

               ws = params = GENESIS.connection.AddGlobalParams(params, false);
               JsonObject response = GENESIS.connection.web.HttpRequestJsonObject(FullURL, ws, MainPost.toString());
               if (response != null) {
                    if (ObjectJsonUtils.JSON_String(response, "CODE").equalsIgnoreCase("0")) {
                         JsonArray array_Results = null;
                         JsonObject jElement;
                         Object resultNode = response.get("RESULT");
                         if (resultNode instanceof JsonArray) {
                              array_Results = response.getAsJsonArray("RESULT");
                         }
                         if (array_Results != null) {
                              TotalPages = ObjectJsonUtils.JSON_Int(response, "TOTAL_PAGES");
                              PageTotalCount = ObjectJsonUtils.JSON_Int(response, "RESULT_TOTAL");
                              PageCount = ObjectJsonUtils.JSON_Int(response, "PAGE");
                              for (int N = 0; N < array_Results.size(); N++) {
                                   jElement = array_Results.get(N).getAsJsonObject();
                                   if (jElement != null) {
                                        STKCategory1 stk = JSONObjectConvert.JSON2STKCAT1_GENERIC(jElement);
                                        // Rows are keyed by Category1; an empty value skips the
                                        // row, and only CO is filled when empty.
                                        if (!stk.Category1.isEmpty()) {
                                             if (stk.CO.isEmpty()) stk.CO = co;
                                             STKDB.updateSTKCategory1(stk);
                                        }
                                   }
                              }
                              PageCount++;
                         } else {
                              stop = true;
                         }

                    } else {
                         failure.append(ObjectJsonUtils.JSON_String(response, "MESSAGE")).append("<br/>");
                         stop = true;
                    }
               } else {
                    stop = true;
               }
         } while (PageCount <= TotalPages && !stop);

         // Reset for the level-2 loop.
         stop = false;
         PageTotalCount = 0;
         PageCount = 1;
         TotalPages = 1;
         do {
               FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKCATEGORY");
               params = new RequestParamsMap();
               params.put("stkco", co);
               params.put("stkbranch", branch);
               // Same endpoint, level 2.
               params.put("no", "2");
               params.put("page",
                       String.valueOf(PageCount));
               params.put("pagemax",
                       String.valueOf(PAGE_MAX));
               params.put("pagination", "Y");

               ws = params = GENESIS.connection.AddGlobalParams(params, false);
               JsonObject response = GENESIS.connection.web.HttpRequestJsonObject(FullURL, ws, MainPost.toString());
               if (response != null) {
                    if (ObjectJsonUtils.JSON_String(response, "CODE").equalsIgnoreCase("0")) {
                         JsonArray array_Results = null;
                         JsonObject jElement;
                         Object resultNode = response.get("RESULT");
                         if (resultNode instanceof JsonArray) {
                              array_Results = response.getAsJsonArray("RESULT");
                         }
                         if (array_Results != null) {
                              TotalPages = ObjectJsonUtils.JSON_Int(response, "TOTAL_PAGES");
                              PageTotalCount = ObjectJsonUtils.JSON_Int(response, "RESULT_TOTAL");
                              PageCount = ObjectJsonUtils.JSON_Int(response, "PAGE");
                              for (int N = 0; N < array_Results.size(); N++) {
                                   jElement = array_Results.get(N).getAsJsonObject();
                                   if (jElement != null) {
                                        STKCategory2 stk = JSONObjectConvert.JSON2STKCAT2_GENERIC(jElement);
                                        // Rows are keyed by Category2; an empty value skips the
                                        // row.
                                        if (!stk.Category2.isEmpty()) {
                                             if (stk.CO.isEmpty()) stk.CO = co;
                                             STKDB.updateSTKCategory2(stk);
                                        }
                                   }
                              }
                              PageCount++;
                         } else {
                              stop = true;
                         }

                    } else {
                         failure.append(ObjectJsonUtils.JSON_String(response, "MESSAGE")).append("<br/>");
                         stop = true;
                    }
               } else {
                    stop = true;
               }
         } while (PageCount <= TotalPages && !stop);

         // Reset for the department loop.
         stop = false;
         PageTotalCount = 0;
         PageCount = 1;
         TotalPages = 1;
         do {
               // Departments use their own endpoint without a no parameter.
               FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKDEPT");
               params = new RequestParamsMap();
               params.put("stkco", co);
               params.put("stkbranch", branch);
               params.put("page",
                       String.valueOf(PageCount));
               params.put("pagemax",
                       String.valueOf(PAGE_MAX));
               params.put("pagination", "Y");

               ws = params = GENESIS.connection.AddGlobalParams(params, false);
               JsonObject response = GENESIS.connection.web.HttpRequestJsonObject(FullURL, ws, MainPost.toString());
               if (response != null) {
                    if (ObjectJsonUtils.JSON_String(response, "CODE").equalsIgnoreCase("0")) {
                         JsonArray array_Results = null;
                         JsonObject jElement;
                         Object resultNode = response.get("RESULT");
                         if (resultNode instanceof JsonArray) {
                              array_Results = response.getAsJsonArray("RESULT");
                         }
                         if (array_Results != null) {
                              TotalPages = ObjectJsonUtils.JSON_Int(response, "TOTAL_PAGES");
                              PageTotalCount = ObjectJsonUtils.JSON_Int(response, "RESULT_TOTAL");
                              PageCount = ObjectJsonUtils.JSON_Int(response, "PAGE");
                              for (int N = 0; N < array_Results.size(); N++) {
                                   jElement = array_Results.get(N).getAsJsonObject();
                                   if (jElement != null) {
                                        STKDEPT stk = JSONObjectConvert.JSON2STKDEPT(jElement);
                                        // Departments are keyed by DEPTCODE; only CO is filled
                                        // when empty.
                                        if (!stk.DEPTCODE.isEmpty()) {
                                             if (stk.CO.isEmpty()) stk.CO = co;
                                             STKDB.updateSTKDEPT(stk);
                                        }
                                   }
                              }
                              PageCount++;
                         } else {
                              stop = true;
                         }

                    } else {
                         failure.append(ObjectJsonUtils.JSON_String(response, "MESSAGE")).append("<br/>");
                         stop = true;
                    }
               } else {
                    stop = true;
               }
         } while (PageCount <= TotalPages && !stop);

         // Reset for the subdepartment loop.
         stop = false;
         PageTotalCount = 0;
         PageCount = 1;
         TotalPages = 1;
         do {
               // Subdepartments use their own endpoint as well.
               FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKSUBDEPT");
               params = new RequestParamsMap();
               params.put("stkco", co);
               params.put("stkbranch", branch);
               params.put("page",
                       String.valueOf(PageCount));
               params.put("pagemax",
                       String.valueOf(PAGE_MAX));
               params.put("pagination", "Y");

               ws = params = GENESIS.connection.AddGlobalParams(params, false);
               JsonObject response = GENESIS.connection.web.HttpRequestJsonObject(FullURL, ws, MainPost.toString());
               if (response != null) {
                    if (ObjectJsonUtils.JSON_String(response, "CODE").equalsIgnoreCase("0")) {
                         JsonArray array_Results = null;
                         JsonObject jElement;
                         Object resultNode = response.get("RESULT");
                         if (resultNode instanceof JsonArray) {
                              array_Results = response.getAsJsonArray("RESULT");
                         }
                         if (array_Results != null) {
                              TotalPages = ObjectJsonUtils.JSON_Int(response, "TOTAL_PAGES");
                              PageTotalCount = ObjectJsonUtils.JSON_Int(response, "RESULT_TOTAL");
                              PageCount = ObjectJsonUtils.JSON_Int(response, "PAGE");
                              for (int N = 0; N < array_Results.size(); N++) {
                                   jElement = array_Results.get(N).getAsJsonObject();
                                   if (jElement != null) {
                                        STKSUBDEPT stk = JSONObjectConvert.JSON2STKSUBDEPT(jElement);
                                        // Subdepartments are keyed by SUBDEPT; an empty value
                                        // skips the row.
                                        if (!stk.SUBDEPT.isEmpty()) {
                                             if (stk.CO.isEmpty()) stk.CO = co;
                                             STKDB.updateSTKSUBDEPT(stk);
                                        }
                                   }
                              }
                              PageCount++;
                         } else {
                              stop = true;
                         }

                    } else {
                         failure.append(ObjectJsonUtils.JSON_String(response, "MESSAGE")).append("<br/>");
                         stop = true;
                    }
               } else {
                    stop = true;
               }
         } while (PageCount <= TotalPages && !stop);
    }

     /**
     * Imports stock master records.
     */
    private void syncStockMaster(String co, String branch, String usercode, boolean includeParent, StringBuilder failure) {
          ListSource ws;
          JsonArray array_Results;
          try {
               // Both counters start at 1 so the first request is made; the server's TOTAL_PAGES
               // and PAGE then control paging. No RESULT_TOTAL is read, so no success line is
               // produced.
               int TotalPages = 1;
               int PageCount = 1;

               boolean stop = false;

               do {
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/FULL-STKMASTERS");
                    params = new RequestParamsMap();
                    params.put("stkco", co);
                    params.put("stkbranch", branch);
                    // Sends "Y" when setting 902 was "Y" in syncAll, otherwise "N".
                    params.put("show_parent_items", includeParent ? "Y" : "N");
                    params.put("page",
                            String.valueOf(PageCount));
                    params.put("pagemax",
                            String.valueOf(PAGE_MAX));
                    params.put("pagination", "Y");

                    // The usercode passed in from syncAll ("SYS") is sent with the request.
                    params.put("usercode", usercode);

                    ws = params = GENESIS.connection.AddGlobalParams(params, false);
                    JsonObject response = GENESIS.connection.web.HttpRequestJsonObject(FullURL, ws, MainPost.toString());
                    if (response != null) {
                         if (ObjectJsonUtils.JSON_String(response, "CODE").equalsIgnoreCase("0")) {
                              array_Results = null;
                              JsonObject jElement;
                              Object resultNode = response.get("RESULT");
                              if (resultNode instanceof JsonArray) {
                                   array_Results = response.getAsJsonArray("RESULT");
                              }
                              if (array_Results != null) {
                                   TotalPages = ObjectJsonUtils.JSON_Int(response, "TOTAL_PAGES");
                                   PageCount = ObjectJsonUtils.JSON_Int(response, "PAGE");

                                   for (int N = 0; N < array_Results.size(); N++) {
                                        jElement = array_Results.get(N).getAsJsonObject();
                                        if (jElement != null) {
                                             STKMaster stk = JSONObjectConvert.JSON2STOCK(jElement);
                                             // Rows with an empty STOCKCODE are skipped; a row
                                             // without CO gets the profile's co and branch.
                                             if (!stk.STOCKCODE.isEmpty()) {
                                                  if (stk.CO.isEmpty()) {
                                                       stk.CO = co;
                                                       stk.BRANCH = branch;
                                                  }
                                                  STKDB.updateSTKMaster(stk);
                                             }
                                        }
                                   }
                                   PageCount++;
                              } else {
                                   stop = true;
                              }
                         } else {
                              // A non-zero CODE records the server's MESSAGE without a prefix and
                              // stops paging.
                              failure.append(ObjectJsonUtils.JSON_String(response, "MESSAGE")).append("<br/>");
                              stop = true;
                         }
                    } else {
                         stop = true;
                    }
               } while (PageCount <= TotalPages && !stop);

          } catch (Exception ex) {
               // An exception on any page ends the import and records the message; earlier pages
               // are not undone by this method.
               Log.e(TAG, "Error in syncStockMaster", ex);
               failure.append(ex.getMessage()).append("<br/>");
          }

     }

     /**
     * Imports selling price records used for stock item pricing.
     */
    private void syncStockPrice(String co, String branch, String usercode, StringBuilder failure) {
          ListSource ws;
          JsonArray array_Results;
          int TotalPages;
          boolean stop;
          try {
               // Paging starts at page 1; the server's TOTAL_PAGES and PAGE then drive the loop,
               // and no success line is produced.
               TotalPages = 1;
               int PageCount = 1;
               stop = false;
               do {
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKPRICE");
                    params = new RequestParamsMap();
                    params.put("stkco", co);
                    params.put("stkbranch", branch);
                    params.put("page",
                            String.valueOf(PageCount));
                    params.put("pagemax",
                            String.valueOf(PAGE_MAX));
                    params.put("pagination", "Y");
                    // The usercode passed in ("SYS") is sent with the price request, as it is with
                    // the stock master request.
                    params.put("usercode", usercode);
                    ws = params = GENESIS.connection.AddGlobalParams(params, false);
                    JsonObject response = GENESIS.connection.web.HttpRequestJsonObject(FullURL, ws, MainPost.toString());
                    if (response != null) {
                         if (ObjectJsonUtils.JSON_String(response, "CODE").equalsIgnoreCase("0")) {
                              array_Results = null;
                              JsonObject jElement;
                              Object resultNode = response.get("RESULT");
                              if (resultNode instanceof JsonArray) {
                                   array_Results = response.getAsJsonArray("RESULT");
                              }
                              if (array_Results != null) {
                                   TotalPages = ObjectJsonUtils.JSON_Int(response, "TOTAL_PAGES");
                                   PageCount = ObjectJsonUtils.JSON_Int(response, "PAGE");
                                   for (int N = 0; N < array_Results.size(); N++) {
                                        jElement = array_Results.get(N).getAsJsonObject();
                                        if (jElement != null) {
                                             STKPrice stk = JSONObjectConvert.JSON2STOCKPRICE(jElement);
                                             // Prices are keyed by PRICECODE; an empty PRICECODE
                                             // skips the row, and a row without CO gets the
                                             // profile's co and branch.
                                             if (!stk.PRICECODE.isEmpty()) {
                                                  if (stk.CO.isEmpty()) {
                                                       stk.CO = co;
                                                       stk.BRANCH = branch;
                                                  }
                                                  STKDB.updateSTKPrice(stk);
                                             }
                                        }
                                   }
                                   PageCount++;
                              } else {
                                   stop = true;
                              }

                         } else {
                              // A non-zero CODE records the server's MESSAGE and stops paging.
                              failure.append(ObjectJsonUtils.JSON_String(response, "MESSAGE")).append("<br/>");
                              stop = true;
                         }
                    } else {
                         stop = true;
                    }
               } while (PageCount <= TotalPages && !stop);
          } catch (Exception ex) {
               Log.e(TAG, "Error in syncStockPrice", ex);
               failure.append(ex.getMessage()).append("<br/>");
          }
     }

     /**
     * Imports contract promotion headers and related contract price detail rows.
     */
    private void syncStockPromotions(String co, String branch, String usercode, String now, StringBuilder success, StringBuilder failure) {
         boolean stop;
         int PageTotalCount;
         int PageCount;
         int TotalPages;
         ListSource ws;
         try {
               // Contract promotion headers (STKCPRHDR) are imported first, then their price
               // details (STKCPRDET), each in its own paged loop limited to active rows.
               PageCount = 1;
               TotalPages = 1;
               PageTotalCount = 0;
               stop = false;
               do {
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKCPRHDR");
                    params = new RequestParamsMap();
                    params.put("stkco", co);
                    params.put("stkbranch", branch);
                    params.put("only_active", "Y");
                    params.put("page",
                            String.valueOf(PageCount));
                    params.put("pagemax",
                            String.valueOf(PAGE_MAX));
                    params.put("pagination", "Y");

                    ws = params = GENESIS.connection.AddGlobalParams(params, false);
                    JsonObject response = GENESIS.connection.web.HttpRequestJsonObject(FullURL, ws, MainPost.toString());
                    if (response != null) {
                         if (ObjectJsonUtils.JSON_String(response, "CODE").equalsIgnoreCase("0")) {
                              JsonArray array_Results = null;
                              JsonObject jElement;
                              Object resultNode = response.get("RESULT");

                              if (resultNode instanceof JsonArray) {
                                   array_Results = response.getAsJsonArray("RESULT");
                              }

                              if (array_Results != null) {
                                   TotalPages = ObjectJsonUtils.JSON_Int(response, "TOTAL_PAGES");
                                   PageTotalCount = ObjectJsonUtils.JSON_Int(response, "RESULT_TOTAL");
                                   PageCount = ObjectJsonUtils.JSON_Int(response, "PAGE");
                                   // Each page is written in one stock-database batch; commitBatch
                                   // runs after the last row, and endBatch in finally closes the
                                   // batch even when a row throws.
                                   STKDB.beginBatch();
                                   try {
                                        for (int N = 0; N < array_Results.size(); N++) {
                                             jElement = array_Results.get(N).getAsJsonObject();
                                             if (jElement != null) {

                                                  STKCPRHDR stk = JSONObjectConvert.JSON2STKCPRHDR(jElement);
                                                  // Headers are keyed by CPRNO; an empty CPRNO skips
                                                  // the row, and a row without CO gets the profile's
                                                  // co and Branch.
                                                  if (!stk.CPRNO.isEmpty()) {

                                                       if (stk.CO.isEmpty()) {
                                                            stk.CO = co;
                                                            stk.Branch = branch;
                                                       }
                                                       STKDB.updateSTKCPRHDR(stk);
                                                  }
                                             }
                                        }
                                        STKDB.commitBatch();
                                   } finally {
                                        STKDB.endBatch();
                                   }
                                   PageCount++;
                              } else {
                                   stop = true;
                              }

                         } else {
                              // A non-zero CODE records "[STKCPRHDR]" and the server's MESSAGE,
                              // ends the header loop, and moves on to the details.
                              failure.append("[STKCPRHDR]").append(ObjectJsonUtils.JSON_String(response, "MESSAGE")).append("<br/>");
                              stop = true;
                         }
                    } else {
                         stop = true;
                    }
               } while (PageCount <= TotalPages && !stop);
               if (PageTotalCount > 0) success.append("Contract Promotion Headers").append(" <strong>").append(PageTotalCount).append("</strong> Imported!<br/>");

               // The counters are reset so the detail loop starts at page 1 whatever page the
               // header loop ended on.
               PageCount = 1;
               PageTotalCount = 0;
               TotalPages = 1;
               stop = false;
               do {
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKCPRDET");
                    params = new RequestParamsMap();
                    params.put("stkco", co);
                    params.put("stkbranch", branch);
                    params.put("only_active", "Y");
                    params.put("page",
                            String.valueOf(PageCount));
                    params.put("pagemax",
                            String.valueOf(PAGE_MAX));

                    params.put("pagination", "Y");

                    ws = params = GENESIS.connection.AddGlobalParams(params, false);
                    JsonObject response = GENESIS.connection.web.HttpRequestJsonObject(FullURL, ws, MainPost.toString());
                    if (response != null) {
                         if (ObjectJsonUtils.JSON_String(response, "CODE").equalsIgnoreCase("0")) {
                              JsonArray array_Results = null;
                              JsonObject jElement;
                              Object resultNode = response.get("RESULT");

                              if (resultNode instanceof JsonArray) {
                                   array_Results = response.getAsJsonArray("RESULT");
                              }

                              if (array_Results != null) {
                                   TotalPages = ObjectJsonUtils.JSON_Int(response, "TOTAL_PAGES");
                                   PageTotalCount = ObjectJsonUtils.JSON_Int(response, "RESULT_TOTAL");
                                   PageCount = ObjectJsonUtils.JSON_Int(response, "PAGE");
                                   STKDB.beginBatch();
                                   try {
                                        for (int N = 0; N < array_Results.size(); N++) {
                                             jElement = array_Results.get(N).getAsJsonObject();
                                             if (jElement != null) {

                                                  // Details are also keyed by CPRNO and are saved
                                                  // through updatePROMO_CONTRACT_PRICE.
                                                  STKCprDet stk = JSONObjectConvert.JSON2STKCPRDET(jElement);
                                                  if (!stk.CPRNO.isEmpty()) {

                                                       if (stk.CO.isEmpty()) {
                                                            stk.CO = co;
                                                            stk.Branch = branch;
                                                       }
                                                       STKDB.updatePROMO_CONTRACT_PRICE(stk);
                                                  }
                                             }
                                        }
                                        STKDB.commitBatch();
                                   } finally {
                                        STKDB.endBatch();
                                   }
                                   PageCount++;
                              } else {
                                   stop = true;
                              }

                         } else {
                              // Detail failures carry the "[STKCPRDET]" prefix.
                              failure.append("[STKCPRDET]").append(ObjectJsonUtils.JSON_String(response, "MESSAGE")).append("<br/>");
                              stop = true;
                         }
                    } else {
                         stop = true;
                    }
               } while (PageCount <= TotalPages && !stop);
               if (PageTotalCount > 0) success.append("Contract Promotion Details").append(" <strong>").append(PageTotalCount).append("</strong> Imported!<br/>");
          } catch (Exception exx) {
               // One catch covers both loops; an exception in the header loop skips the details.
               Log.e(TAG, "Error in syncStockPromotions", exx);
               failure.append(exx.getMessage()).append("<br/>");
          }
    }

     /**
     * Imports stock-size reference rows.
     */
    private void syncStockSizes(String co, String branch, String usercode, StringBuilder success, StringBuilder failure) {
          ListSource ws;
          JsonArray array_Results;
          // Paging starts at page 1 with one expected page until the server reports TOTAL_PAGES.
          int TotalPages = 1;
          int PageCount = 1;
          int PageTotalCount = 0;

          boolean stop = false;

          try {
               do {
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKMSTSIZES");
                    params = new RequestParamsMap();
                    params.put("stkco", co);
                    params.put("stkbranch", branch);
                    params.put("page",
                            String.valueOf(PageCount));
                    params.put("pagemax",
                            String.valueOf(PAGE_MAX));
                    params.put("pagination", "Y");

                    ws = params = GENESIS.connection.AddGlobalParams(params, false);
                    JsonObject response = GENESIS.connection.web.HttpRequestJsonObject(FullURL, ws, MainPost.toString());
                    if (response != null) {
                         if (ObjectJsonUtils.JSON_String(response, "CODE").equalsIgnoreCase("0")) {
                              array_Results = null;
                              JsonObject jElement;
                              Object resultNode = response.get("RESULT");

                              if (resultNode instanceof JsonArray) {
                                   array_Results = response.getAsJsonArray("RESULT");
                              }

                              if (array_Results != null) {

                                   // The last page's RESULT_TOTAL is the figure the success line
                                   // reports.
                                   TotalPages = ObjectJsonUtils.JSON_Int(response, "TOTAL_PAGES");
                                   PageTotalCount = ObjectJsonUtils.JSON_Int(response, "RESULT_TOTAL");
                                   PageCount = ObjectJsonUtils.JSON_Int(response, "PAGE");

                                   for (int N = 0; N < array_Results.size(); N++) {
                                        jElement = array_Results.get(N).getAsJsonObject();
                                        if (jElement != null) {
                                             STKMstSize stk = JSONObjectConvert.JSON2STOCKSIZE(jElement);
                                             // Sizes are keyed by SIZECODE; an empty SIZECODE
                                             // skips the row, and a row without CO gets the
                                             // profile's co and branch.
                                             if (!stk.SIZECODE.isEmpty()) {
                                                  if (stk.CO.isEmpty()) {
                                                       stk.CO = co;
                                                       stk.BRANCH = branch;
                                                  }
                                                  STKDB.updateSTKMstSizes(stk);
                                             }
                                        }
                                   }
                                   PageCount++;
                              } else {
                                   stop = true;
                              }

                         } else {
                              // A non-zero CODE records "[STKMSTSIZES]" and the server's MESSAGE
                              // and stops paging.
                              failure.append("[STKMSTSIZES]").append(ObjectJsonUtils.JSON_String(response, "MESSAGE")).append("<br/>");
                              stop = true;
                         }
                    } else {
                         stop = true;
                    }
               } while (PageCount <= TotalPages && !stop);
               if (PageTotalCount > 0) {
                    success.append("Stock Sizes").append(" <strong>").append(PageTotalCount).append("</strong> Imported!<br/>");
               }
          } catch (Exception px) {
               // Any exception ends the size import and records its message; earlier pages are not
               // undone here.
               Log.e(TAG, "Error in syncStockSizes", px);
               failure.append(px.getMessage()).append("<br/>");
          }
    }

     /**
     * Imports stock kit master records and removes duplicate kit rows.
     */
    private void syncStockKits(String co, String branch, String usercode, StringBuilder success, StringBuilder failure) {
          ListSource ws;
          // Kit masters are paged in the same way as the other stock tables.
          int TotalPages = 1;
          int PageCount = 1;
          int PageTotalCount = 0;

          boolean stop = false;

          try {
               do {
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKKITMASTER");
                    params = new RequestParamsMap();
                    params.put("stkco", co);
                    params.put("stkbranch", branch);
                    params.put("page",
                            String.valueOf(PageCount));
                    params.put("pagemax",
                            String.valueOf(PAGE_MAX));
                    params.put("pagination", "Y");

                    ws = params = GENESIS.connection.AddGlobalParams(params, false);
                    JsonObject response = GENESIS.connection.web.HttpRequestJsonObject(FullURL, ws, MainPost.toString());
                    if (response != null) {
                         if (ObjectJsonUtils.JSON_String(response, "CODE").equalsIgnoreCase("0")) {
                              JsonArray array_Results = null;
                              JsonObject jElement;
                              Object resultNode = response.get("RESULT");

                              if (resultNode instanceof JsonArray) {
                                   array_Results = response.getAsJsonArray("RESULT");
                              }

                              if (array_Results != null) {
                                   TotalPages = ObjectJsonUtils.JSON_Int(response, "TOTAL_PAGES");
                                   PageTotalCount = ObjectJsonUtils.JSON_Int(response, "RESULT_TOTAL");
                                   PageCount = ObjectJsonUtils.JSON_Int(response, "PAGE");

                                   for (int N = 0; N < array_Results.size(); N++) {
                                        jElement = array_Results.get(N).getAsJsonObject();
                                        if (jElement != null) {
                                             STKKitMaster stk = JSONObjectConvert.JSON2KITMST(jElement);
                                             // Kits are keyed by STOCKCODE; an empty STOCKCODE
                                             // skips the row, and a row without CO gets the
                                             // profile's co and branch.
                                             if (!stk.STOCKCODE.isEmpty()) {
                                                  if (stk.CO.isEmpty()) {
                                                       stk.CO = co;
                                                       stk.BRANCH = branch;
                                                  }
                                                  STKDB.updateSTKKitMaster(stk);
                                             }
                                        }
                                   }
                                   // Duplicates are removed after every page, not just at the end,
                                   // so each page is cleaned before the next one is requested;
                                   // syncAll removes them once more after all steps.
                                   STKDB.deleteSTKKitMaster_Duplicates(co, branch);
                                   PageCount++;
                              } else {
                                   stop = true;
                              }

                         } else {
                              // A non-zero CODE records "[STKKITMASTER]" and the server's MESSAGE
                              // and stops paging.
                              failure.append("[STKKITMASTER]").append(ObjectJsonUtils.JSON_String(response, "MESSAGE")).append("<br/>");
                              stop = true;
                         }
                    } else {
                         stop = true;
                    }
               } while (PageCount <= TotalPages && !stop);
               if (PageTotalCount > 0) {
                    success.append("Stock Kit Master").append(" <strong>").append(PageTotalCount).append("</strong> Imported!<br/>");
               }
          } catch (Exception px) {
               Log.e(TAG, "Error in syncStockKits", px);
               failure.append(px.getMessage()).append("<br/>");
          }
    }

     /**
     * Imports stock transactions from the given date.
     */
    private void syncStockTransactions(String co, String branch, String usercode, Date incrementDate, StringBuilder success, StringBuilder failure) {
          boolean stop;
          int PageTotalCount;
          int PageCount;
          int TotalPages;
          ListSource ws;
          try {
               // Unlike the account history steps, no local stock transactions are deleted before
               // this import; rows are only written through updateSTKTxan.
               stop = false;
               PageTotalCount = 0;
               PageCount = 1;
               TotalPages = 1;
               do {
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKTXAN-SUMMARY");
                    params = new RequestParamsMap();
                    params.put("stkco", co);
                    params.put("stkbranch", branch);
                    // fromdate sends the cut-off from syncAll in GENESIS.dateFormat() form, so
                    // only transactions from that date onwards are requested.
                    params.put("fromdate", GENESIS.dateFormat().format(incrementDate));
                    params.put("page", String.valueOf(PageCount));
                    params.put("pagemax", String.valueOf(PAGE_MAX));
                    params.put("pagination", "Y");
                    ws = params = GENESIS.connection.AddGlobalParams(params, false);
                    JsonObject response = GENESIS.connection.web.HttpRequestJsonObject(FullURL, ws, MainPost.toString());
                    if (response != null) {
                         if (ObjectJsonUtils.JSON_String(response, "CODE").equalsIgnoreCase("0")) {
                              JsonArray array_Results;
                              JsonObject jElement;
                              Object resultNode = response.get("RESULT");
                              if (resultNode instanceof JsonArray) {
                                   array_Results = response.getAsJsonArray("RESULT");
                              } else {
                                   array_Results = null;
                              }
                              if (array_Results != null) {
                                   TotalPages = ObjectJsonUtils.JSON_Int(response, "TOTAL_PAGES");
                                   PageTotalCount = ObjectJsonUtils.JSON_Int(response, "RESULT_TOTAL");
                                   PageCount = ObjectJsonUtils.JSON_Int(response, "PAGE");
                                   // Setting 948 equal to "Y", in any case, turns on the per-row
                                   // balance check below; it is read again for each page.
                                   boolean new_balcalc = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 948).equalsIgnoreCase("Y");
                                   // The whole page, including any balance rows created below, is
                                   // written inside one stock-database batch, with endBatch in
                                   // finally.
                                   STKDB.beginBatch();
                                   try {
                                        for (int N = 0; N < array_Results.size(); N++) {
                                             jElement = array_Results.get(N).getAsJsonObject();
                                             if (jElement != null) {
                                                  // LINE is read before the conversion and decides
                                                  // OldTxan: an empty LINE gives "N", any other value
                                                  // gives "Y".
                                                  String line = ObjectJsonUtils.JSON_String(jElement, "LINE");
                                                  STKTxan stk = JSONObjectConvert.JSON2STOCKTXAN(jElement);
                                                  // A row needs both STOCKCODE and WH; a row missing
                                                  // either is skipped, so no transaction or balance is
                                                  // written for it.
                                                  if (!stk.STOCKCODE.isEmpty() && !stk.WH.isEmpty()) {
                                                       if (stk.CO.isEmpty()) {
                                                            stk.CO = co;
                                                            stk.BRANCH = branch;
                                                       }
                                                       stk.OldTxan = (line.isEmpty() ? "N" : "Y");
                                                       // DRCR is filled only when the server left it empty.
                                                       // Types POSCSH, POSASL and STKRTD get "C"; STKGRV,
                                                       // POSCSR and POSART get "D"; any other type keeps an
                                                       // empty DRCR.
                                                       if (stk.DRCR.isEmpty()) {
                                                            if (stk.TXTP.equalsIgnoreCase("POSCSH") || stk.TXTP.equalsIgnoreCase("POSASL") || stk.TXTP.equalsIgnoreCase("STKRTD")) {
                                                                 stk.DRCR = "C";
                                                            } else if (stk.TXTP.equalsIgnoreCase("STKGRV") || stk.TXTP.equalsIgnoreCase("POSCSR") ||
                                                                    stk.TXTP.equalsIgnoreCase("POSART")) {
                                                                 stk.DRCR = "D";
                                                            }
                                                       }
                                                       STKDB.updateSTKTxan(stk);
                                                       if (new_balcalc) {
                                                            try {

                                                                 // When the balance check is on and CalcSTKBalances
                                                                 // returns null for the row's CO, BRANCH, STOCKCODE
                                                                 // and WH, a balance row holding only those keys is
                                                                 // stored. Its CO and BRANCH come from the method's
                                                                 // co and branch, while the lookup used the row's own
                                                                 // CO and BRANCH.
                                                                 if (STKDB.CalcSTKBalances(stk.CO, stk.BRANCH, stk.STOCKCODE, stk.WH) == null) {
                                                                      STKBalance bal = new STKBalance();
                                                                      bal.STOCKCODE = stk.STOCKCODE;
                                                                      bal.CO = co;
                                                                      bal.BRANCH = branch;
                                                                      bal.WH = stk.WH;
                                                                      STKDB.updateSTKBalance(bal);
                                                                 }
                                                            } catch (Exception bx) {
                                                                 // A balance error is logged under "IMPORT" for this
                                                                 // row only, so the transaction stays saved and the
                                                                 // page goes on.
                                                                 Log.e("IMPORT", "{STKBALANCE}" + bx.getMessage());
                                                            }
                                                       }
                                                  }
                                             }
                                        }
                                        STKDB.commitBatch();
                                   } finally {
                                        STKDB.endBatch();
                                   }
                                   PageCount++;
                              } else {
                                   stop = true;
                              }

                         } else {
                              // A non-zero CODE records "[STKTXAN-SUMMARY]" and the server's
                              // MESSAGE and stops paging.
                              failure.append("[STKTXAN-SUMMARY]").append(ObjectJsonUtils.JSON_String(response, "MESSAGE")).append("<br/>");
                              stop = true;
                         }
                    } else {
                         stop = true;
                    }
               } while (PageCount <= TotalPages && !stop);
               // The success line reports the last page's RESULT_TOTAL when it is above zero.
               if (PageTotalCount > 0) {
                    success.append("Stock Transactions").append(" <strong>").append(PageTotalCount).append("</strong> Imported!<br/>");
               }
          } catch (Exception px) {
               Log.e(TAG, "Error in syncStockTransactions", px);
               failure.append(px.getMessage()).append("<br/>");
          }

     }

     /**
     * Imports application parameters and system parameter records.
     */
    private void syncSysParameters(String co, String branch, StringBuilder success, StringBuilder failure) {
          RequestParams requestParams;
          Object resultNode;
          JsonArray resultArray;
          JsonObject body;
          JsonObject entry;
          try {

               //System Parameters
               String url = Utils.CombineURL(API_URL, "LOCAL-GET/SYS-PARAMETERS");
               // A local url and parameter set are used, so the FullURL and params fields are left
               // untouched by this request.
               requestParams = new RequestParamsMap();
               ListSource ws = GENESIS.connection.AddGlobalParams(requestParams, false);
               // endpoint-mem-reset=Y is sent along with co_code and branch_code, after the global
               // parameters.
               ws.put("endpoint-mem-reset", "Y");
               ws.put("co_code", co);
               ws.put("branch_code", branch);

               // A fresh post body is fetched here instead of using MainPost; if this fetch
               // throws, the catch below records the message and no parameters are imported.
               JSONObject post = GENESIS.connection.getMainPostObject();

               JsonObject response_Params = GENESIS.connection.web.HttpRequestJsonObject(url, ws, post.toString());
               if (response_Params != null) {
                    if (ObjectJsonUtils.JSON_String(response_Params, "CODE").equalsIgnoreCase("0")) {
                      resultArray = null;
                      resultNode = response_Params.get("RESULT");
                         if (resultNode instanceof JsonArray) {
                              resultArray = response_Params.getAsJsonArray("RESULT");
                         }
                         if (resultArray != null) {
                              for (int N = 0; N < resultArray.size(); N++) {
                                   entry = resultArray.get(N).getAsJsonObject();
                                   if (entry != null) {
                                        String MODCODE = ObjectJsonUtils.JSON_String(entry, "MODCODE");
                                        int PARAMNO = ObjectJsonUtils.JSON_Int(entry, "PARAMNO");
                                        String PARAMVALUE = ObjectJsonUtils.JSON_String(entry, "PARAMVALUE");
                                        String PARAMNAME = ObjectJsonUtils.JSON_String(entry, "PARAMNAME");

                                        // Rows for module APP update the local app parameters;
                                        // every other module is stored as a SysParameter.
                                        if (MODCODE.equalsIgnoreCase("APP")) {
                                             // An APP row is ignored when its PARAMNO appears in
                                             // GENESIS.bad_app_param.
                                             if (Arrays.stream(GENESIS.bad_app_param).noneMatch(p -> p == PARAMNO)) {
                                                  AppParam pm = myDB.getAppParam("SYS", "SYS", PARAMNO);
                                                  // Only an app parameter that already exists locally
                                                  // and whose IsSystem is not "Y" is changed; a
                                                  // missing parameter is not created, and a system one
                                                  // keeps its local value.
                                                  if (pm != null && !pm.IsSystem.equalsIgnoreCase("Y")) {
                                                       myDB.updateAppParam("SYS", "SYS", PARAMNO, PARAMVALUE);
                                                  }
                                             }

                                        } else {
                                             // Other modules keep the CO and BRANCH from the row
                                             // itself rather than the profile's, along with the
                                             // row's module, number, value and name.
                                             SysParameter p = new SysParameter();
                                             p.CO = ObjectJsonUtils.JSON_String(entry, "CO");
                                             p.Branch = ObjectJsonUtils.JSON_String(entry, "BRANCH");
                                             p.MODCODE = MODCODE;
                                             p.paramNO = PARAMNO;
                                             p.paramValue = PARAMVALUE;
                                             p.paramName = PARAMNAME;
                                             // Rows with PARAMNO 0 or below, which includes a
                                             // missing number if JSON_Int returns 0, are not
                                             // stored.
                                             if (p.paramNO > 0) {
                                                  myDB.updateSysParameter(p);
                                             }
                                        }
                                   }
                              }
                              // The count is the size of the whole result array, so skipped APP
                              // rows and rows with no number are included.
                              int Total = resultArray.size();
                              success.append("System Parameters").append(" <strong>").append(Total).append("</strong> Imported!<br/>");
                         }

                    } else {
                        body = response_Params;
                        if (body != null) {
                            failure.append(ObjectJsonUtils.JSON_String(body, "MESSAGE")).append("<br/>");
                        }
                    }
               }
          } catch (Exception exx) {
               // Records the message only; unlike most steps, nothing is logged here.
               failure.append(exx.getMessage()).append("<br/>");
          }
    }

     /**
     * Imports the system document numbers.
     */
    private void syncSystemNumbers(String co, String branch, String usercode, StringBuilder success, StringBuilder failure) {
          ListSource ws;
          JsonArray array_Results;
          try {
               // array_Results starts as null so a non-array RESULT skips the import.
               array_Results = null;

               //System numbers
               FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/SYSTEM_NUMBERS");
               // A single unpaged request using the stock-style keys stkco and stkbranch.
               params = new RequestParamsMap();
               params.put("stkco", co);
               params.put("stkbranch", branch);
               ws = params = GENESIS.connection.AddGlobalParams(params, false);
               JsonObject response_system = GENESIS.connection.web.HttpRequestJsonObject(FullURL, ws, MainPost.toString());
               if (response_system != null) {
                    if (ObjectJsonUtils.JSON_String(response_system, "CODE").equalsIgnoreCase("0")) {
                         Object resultNode = response_system.get("RESULT");
                         if (resultNode instanceof JsonArray) {
                              array_Results = response_system.getAsJsonArray("RESULT");
                         }
                         if (array_Results != null) {
                              // All number rows go into one hub-database batch, committed after
                              // the last row, with endBatch in finally.
                              myDB.beginBatch();
                              try {
                                   for (int N = 0; N < array_Results.size(); N++) {
                                        JsonObject jElement = array_Results.get(N).getAsJsonObject();
                                        if (jElement != null) {
                                             SysNumbers c = JSONObjectConvert.JSON2NUMBERS(jElement);
                                             // Rows with an empty TxTp are skipped; when
                                             // updateNumber returns false, a failure line naming
                                             // "FieldCode(TxTp)" is added and the loop continues.
                                             if (!c.TxTp.isEmpty()) {
                                                  boolean posted = myDB.updateNumber(c);
                                                  if (!posted) {
                                                       failure.append("Failed Local Save <strong>").append(c.FieldCode).append("(").append(c.TxTp).append(")").append("</strong>!<br/>");
                                                  }
                                             }
                                        }
                                        // let other database work through every 50 rows
                                        if (N > 0 && N % 50 == 0) {
                                             // With the N > 0 guard the batch yields at rows 50,
                                             // 100 and so on, not at the first row.
                                             myDB.yieldBatch();
                                        }
                                   }
                                   myDB.commitBatch();
                              } finally {
                                   myDB.endBatch();
                              }
                              // The count covers the whole result array, including skipped and
                              // failed rows.
                              int Total = array_Results.size();
                              success.append("System Numbers").append("<strong>").append(Total).append("</strong> Imported!<br/>");
                         }
                    } else {
                         // The server's MESSAGE is appended without a trailing "<br/>".
                         failure.append(ObjectJsonUtils.JSON_String(response_system, "MESSAGE"));
                    }
               }
          } catch (Exception exx) {
               // The exception is logged and recorded; the error does not reach syncAll's outer
               // catch.
               Log.e(TAG, "Error in syncSystemNumbers", exx);
               failure.append(exx.getMessage()).append("<br/>");
          }
    }

     /**
     * Imports explicit user access overrides for the supplied usercodes.
     */
    private void syncUserAccess(String co, String branch, JSONArray usercodes, StringBuilder success, StringBuilder failure) {
         int PageCount;
         int PageTotalCount;
         int TotalPages;
         boolean stop = false;
         PageTotalCount = 0;
         PageCount = 1;
         TotalPages = 1;
         // The try sits inside the loop, so an exception on one page records its message and stops
         // paging, while pages already committed stay saved.
         do {
               try {
                    String url = Utils.CombineURL(API_URL, "LOCAL-GET/USER-ACCESS");
                    RequestParams requestParams = new RequestParamsMap();
                    requestParams.put("co_code", co);
                    requestParams.put("branch_code", branch);
                    requestParams.put("page",
                            String.valueOf(PageCount));
                    requestParams.put("pagemax", String.valueOf(PAGE_MAX));

                    requestParams.put("pagination", "Y");

                    ListSource ws = GENESIS.connection.AddGlobalParams(requestParams, false);
                    // A fresh post body is fetched for each page and the usercodes list is added
                    // to it; MainPost is not used.
                    JSONObject post = GENESIS.connection.getMainPostObject();
                    post.put("usercodes", usercodes);

                    JsonObject response = GENESIS.connection.web.HttpRequestJsonObject(url, ws, post.toString());
                    if (response != null) {
                         if (ObjectJsonUtils.JSON_String(response, "CODE").equalsIgnoreCase("0")) {
                              JsonArray array_Results = null;
                              JsonObject jElement;
                              Object resultNode = response.get("RESULT");
                              if (resultNode instanceof JsonArray) {
                                   array_Results = response.getAsJsonArray("RESULT");
                              }
                              if (array_Results != null) {
                                   TotalPages = ObjectJsonUtils.JSON_Int(response, "TOTAL_PAGES");
                                   PageTotalCount = ObjectJsonUtils.JSON_Int(response, "RESULT_TOTAL");
                                   PageCount = ObjectJsonUtils.JSON_Int(response, "PAGE");
                                   // Each page is written in one hub-database batch, yielding
                                   // every 50 rows and committed after the last row.
                                   myDB.beginBatch();
                                   try {
                                        for (int N = 0; N < array_Results.size(); N++) {
                                             jElement = array_Results.get(N).getAsJsonObject();
                                             if (jElement != null) {
                                                  // Access rows are built field by field: CO and
                                                  // Branch always come from the method's co and
                                                  // branch, and the empty USERGROUP marks the row as
                                                  // belonging to a single user.
                                                  SysAccess stk = new SysAccess();
                                                  stk.CO = co;
                                                  stk.Branch = branch;
                                                  stk.MODCODE = ObjectJsonUtils.JSON_String(jElement, "MODCODE");
                                                  stk.USERCODE = ObjectJsonUtils.JSON_String(jElement, "USERCODE");
                                                  stk.USERGROUP = "";
                                                  stk.AccessNO = ObjectJsonUtils.JSON_Int(jElement, "ACCESSNO");
                                                  stk.AccessValue = ObjectJsonUtils.JSON_String(jElement, "OPTIONS");
                                                  // An empty OPTIONS value is stored as "N".
                                                  if (stk.AccessValue.isEmpty()) stk.AccessValue = "N";
                                                  // Rows with ACCESSNO 0 or below are skipped.
                                                  if (stk.AccessNO > 0) {
                                                       myDB.updateSysUserAccess(stk, true);
                                                  }
                                             }
                                             // let other database work through every 50 rows
                                             if (N > 0 && N % 50 == 0) {
                                                  myDB.yieldBatch();
                                             }
                                        }
                                        myDB.commitBatch();
                                   } finally {
                                        myDB.endBatch();
                                   }
                                   PageCount++;
                              } else {
                                   stop = true;
                              }
                         } else {
                              // A non-zero CODE records the server's MESSAGE and stops paging.
                              failure.append(ObjectJsonUtils.JSON_String(response, "MESSAGE")).append("<br/>");
                              stop = true;
                         }
                    } else {
                         stop = true;
                    }
               } catch (Exception ex) {
                    failure.append(ex.getMessage()).append("<br/>");
                    stop = true;
               }

         } while (PageCount <= TotalPages && !stop);
         // Reports the last page's RESULT_TOTAL when it is above zero.
         if (PageTotalCount > 0)
               success.append("User Access").append(" <strong>").append(PageTotalCount).append("</strong> Imported!<br/>");
    }

     /**
     * Imports explicit usergroup access overrides for the supplied usergroups.
     */
    private void syncUserGroupAccess(String co, String branch, JSONArray usergroups, StringBuilder success, StringBuilder failure) {
         int PageCount;
         int PageTotalCount;
         int TotalPages;
         boolean stop = false;
         PageTotalCount = 0;
         PageCount = 1;
         TotalPages = 1;
         // Each page runs in its own try, so one failing page ends the loop but leaves earlier
         // committed pages in place.
         do {
               try {
                    String url = Utils.CombineURL(API_URL, "LOCAL-GET/USERGROUP-ACCESS");
                    RequestParams requestParams = new RequestParamsMap();
                    requestParams.put("co_code", co);
                    requestParams.put("branch_code", branch);
                    requestParams.put("page",
                            String.valueOf(PageCount));
                    requestParams.put("pagemax", String.valueOf(PAGE_MAX));

                    requestParams.put("pagination", "Y");

                    ListSource ws = GENESIS.connection.AddGlobalParams(requestParams, false);
                    // A fresh post body is fetched for each page, and the list of active
                    // usergroups is added to it.
                    JSONObject post = GENESIS.connection.getMainPostObject();
                    post.put("usergroups", usergroups);

                    JsonObject response = GENESIS.connection.web.HttpRequestJsonObject(url, ws, post.toString());
                    if (response != null) {
                         if (ObjectJsonUtils.JSON_String(response, "CODE").equalsIgnoreCase("0")) {
                              JsonArray array_Results = null;
                              JsonObject jElement;
                              Object resultNode = response.get("RESULT");
                              if (resultNode instanceof JsonArray) {
                                   array_Results = response.getAsJsonArray("RESULT");
                              }
                              if (array_Results != null) {
                                   TotalPages = ObjectJsonUtils.JSON_Int(response, "TOTAL_PAGES");
                                   PageTotalCount = ObjectJsonUtils.JSON_Int(response, "RESULT_TOTAL");
                                   PageCount = ObjectJsonUtils.JSON_Int(response, "PAGE");
                                   myDB.beginBatch();
                                   try {
                                        for (int N = 0; N < array_Results.size(); N++) {
                                             jElement = array_Results.get(N).getAsJsonObject();
                                             if (jElement != null) {
                                                  // Usergroup access rows get an empty USERCODE and
                                                  // the row's USERGROUP; unlike user access, the
                                                  // ACCESSNAME is copied too.
                                                  SysAccess stk = new SysAccess();
                                                  stk.CO = co;
                                                  stk.Branch = branch;
                                                  stk.MODCODE = ObjectJsonUtils.JSON_String(jElement, "MODCODE");
                                                  stk.USERCODE = "";
                                                  stk.USERGROUP = ObjectJsonUtils.JSON_String(jElement, "USERGROUP");
                                                  stk.AccessName = ObjectJsonUtils.JSON_String(jElement, "ACCESSNAME");
                                                  stk.AccessNO = ObjectJsonUtils.JSON_Int(jElement, "ACCESSNO");
                                                  stk.AccessValue = ObjectJsonUtils.JSON_String(jElement, "OPTIONS");
                                                  // An empty OPTIONS value becomes "N", and rows with
                                                  // ACCESSNO 0 or below are skipped.
                                                  if (stk.AccessValue.isEmpty()) stk.AccessValue = "N";
                                                  if (stk.AccessNO > 0) {
                                                       myDB.updateSysUserGroupAccess(stk, true);
                                                  }
                                             }
                                             // let other database work through every 50 rows
                                             if (N > 0 && N % 50 == 0) {
                                                  // The batch yields at rows 50, 100 and so on within
                                                  // the page.
                                                  myDB.yieldBatch();
                                             }
                                        }
                                        myDB.commitBatch();
                                   } finally {
                                        myDB.endBatch();
                                   }
                                   PageCount++;
                              } else {
                                   stop = true;
                              }
                         } else {
                              failure.append(ObjectJsonUtils.JSON_String(response, "MESSAGE")).append("<br/>");
                              stop = true;
                         }
                    } else {
                         stop = true;
                    }
               } catch (Exception ex) {
                    failure.append(ex.getMessage()).append("<br/>");
                    stop = true;
               }

         } while (PageCount <= TotalPages && !stop);
         // The success line reports the last page's RESULT_TOTAL.
         if (PageTotalCount > 0)
               success.append("Usergroup Access").append(" <strong>").append(PageTotalCount).append("</strong> Imported!<br/>");

    }

     /**
     * Imports usergroup-level parameter values for the supplied usergroups.
     */
    private void syncUserGroupParameters(String co, String branch, JSONArray usergroups, StringBuilder success, StringBuilder failure) {
          int PageTotalCount = 0;
          int PageCount = 1;
          int TotalPages = 1;
          boolean stop = false;
          // Each page has its own try; an exception records the message and ends paging.
          do {
               try {
                    String url = Utils.CombineURL(API_URL, "LOCAL-GET/USERGROUP-PARAMETERS");
                    RequestParams requestParams = new RequestParamsMap();
                    requestParams.put("co_code", co);
                    requestParams.put("branch_code", branch);
                    requestParams.put("page",
                            String.valueOf(PageCount));
                    requestParams.put("pagemax", String.valueOf(PAGE_MAX));

                    requestParams.put("pagination", "Y");

                    ListSource ws = GENESIS.connection.AddGlobalParams(requestParams, false);
                    // The usergroups list is posted in a fresh body for each page.
                    JSONObject post = GENESIS.connection.getMainPostObject();
                    post.put("usergroups", usergroups);

                    JsonObject response = GENESIS.connection.web.HttpRequestJsonObject(url, ws, post.toString());
                    if (response != null) {
                         if (ObjectJsonUtils.JSON_String(response, "CODE").equalsIgnoreCase("0")) {
                              JsonArray array_Results = null;
                              JsonObject jElement;
                              Object resultNode = response.get("RESULT");
                              if (resultNode instanceof JsonArray) {
                                   array_Results = response.getAsJsonArray("RESULT");
                              }
                              if (array_Results != null) {
                                   TotalPages = ObjectJsonUtils.JSON_Int(response, "TOTAL_PAGES");
                                   PageTotalCount = ObjectJsonUtils.JSON_Int(response, "RESULT_TOTAL");
                                   PageCount = ObjectJsonUtils.JSON_Int(response, "PAGE");
                                   myDB.beginBatch();
                                   try {
                                        for (int N = 0; N < array_Results.size(); N++) {
                                             jElement = array_Results.get(N).getAsJsonObject();
                                             if (jElement != null) {
                                                  // Rows are built with the method's co and branch, an
                                                  // empty USERCODE, and an empty paramName that the
                                                  // lookup below may fill.
                                                  SysParameter stk = new SysParameter();
                                                  stk.CO = co;
                                                  stk.Branch = branch;
                                                  stk.MODCODE = ObjectJsonUtils.JSON_String(jElement, "MODCODE");
                                                  stk.USERCODE = "";
                                                  stk.paramName = "";
                                                  stk.USERGROUP = ObjectJsonUtils.JSON_String(jElement, "USERGROUP");
                                                  stk.paramNO = ObjectJsonUtils.JSON_Int(jElement, "PARAMNO");
                                                  stk.paramValue = ObjectJsonUtils.JSON_String(jElement, "PARAMVALUE");
                                                  // Rows with PARAMNO 0 or below are skipped.
                                                  if (stk.paramNO > 0) {
                                                       try {
                                                            // The name comes from the local common parameters
                                                            // for type "U", this module and this number; a
                                                            // failed lookup is logged under "IMPORT" and the row
                                                            // is saved with an empty name.
                                                            CommonSysParams cp = myDB.getSysCommonParameter("U", stk.MODCODE, stk.paramNO);
                                                            if (cp != null) {
                                                                 stk.paramName = cp.PARMNAME;
                                                            }
                                                       } catch (Exception ex) {
                                                            Log.e("IMPORT", "{COMMON-PARAMETERS}" + ex.getMessage());
                                                       }

                                                       myDB.updateSysUserGroupParam(stk, true);

                                                  }
                                             }
                                             // let other database work through every 50 rows
                                             if (N > 0 && N % 50 == 0) {
                                                  // The batch yields at rows 50, 100 and so on.
                                                  myDB.yieldBatch();
                                             }
                                        }
                                        myDB.commitBatch();
                                   } finally {
                                        myDB.endBatch();
                                   }
                                   PageCount++;
                              } else {
                                   stop = true;
                              }
                         } else {
                              failure.append(ObjectJsonUtils.JSON_String(response, "MESSAGE")).append("<br/>");
                              stop = true;
                         }
                    } else {
                         stop = true;
                    }
               } catch (Exception ex) {
                    failure.append(ex.getMessage()).append("<br/>");
                    stop = true;
               }

          } while (PageCount <= TotalPages && !stop);
          // Reports the last page's RESULT_TOTAL when it is above zero.
          if (PageTotalCount > 0)
               success.append("Usergroup Parameters").append(" <strong>").append(PageTotalCount).append("</strong> Imported!<br/>");

     }

     /**
     * Imports user-specific parameter values for the supplied usercodes.
     */
    private void syncUserParameters(String co, String branch, JSONArray usercodes, StringBuilder success, StringBuilder failure) {
          int PageTotalCount = 0;
          int PageCount = 1;
          int TotalPages = 1;
          boolean stop = false;
          // Paging follows the same rules as the usergroup parameters, with a try on each page.
          do {
               try {
                    String url = Utils.CombineURL(API_URL, "LOCAL-GET/USER-PARAMETERS");
                    RequestParams requestParams = new RequestParamsMap();
                    requestParams.put("co_code", co);
                    requestParams.put("branch_code", branch);
                    requestParams.put("page",
                            String.valueOf(PageCount));
                    requestParams.put("pagemax", String.valueOf(PAGE_MAX));

                    requestParams.put("pagination", "Y");

                    ListSource ws = GENESIS.connection.AddGlobalParams(requestParams, false);
                    // A fresh post body is fetched for each page, and the usercodes list is added
                    // to it.
                    JSONObject post = GENESIS.connection.getMainPostObject();
                    post.put("usercodes", usercodes);

                    JsonObject response = GENESIS.connection.web.HttpRequestJsonObject(url, ws, post.toString());
                    if (response != null) {
                         if (ObjectJsonUtils.JSON_String(response, "CODE").equalsIgnoreCase("0")) {
                              JsonArray array_Results = null;
                              JsonObject jElement;
                              Object resultNode = response.get("RESULT");
                              if (resultNode instanceof JsonArray) {
                                   array_Results = response.getAsJsonArray("RESULT");
                              }
                              if (array_Results != null) {
                                   TotalPages = ObjectJsonUtils.JSON_Int(response, "TOTAL_PAGES");
                                   PageTotalCount = ObjectJsonUtils.JSON_Int(response, "RESULT_TOTAL");
                                   PageCount = ObjectJsonUtils.JSON_Int(response, "PAGE");
                                   myDB.beginBatch();
                                   try {
                                        for (int N = 0; N < array_Results.size(); N++) {
                                             jElement = array_Results.get(N).getAsJsonObject();
                                             if (jElement != null) {
                                                  // User parameters carry the row's USERCODE and an
                                                  // empty USERGROUP, and no name lookup is done,
                                                  // unlike the usergroup parameters.
                                                  SysParameter stk = new SysParameter();
                                                  stk.CO = co;
                                                  stk.Branch = branch;
                                                  stk.MODCODE = ObjectJsonUtils.JSON_String(jElement, "MODCODE");
                                                  stk.USERCODE = ObjectJsonUtils.JSON_String(jElement, "USERCODE");
                                                  stk.USERGROUP = "";
                                                  stk.paramNO = ObjectJsonUtils.JSON_Int(jElement, "PARAMNO");
                                                  stk.paramValue = ObjectJsonUtils.JSON_String(jElement, "PARAMVALUE");
                                                  // Rows with PARAMNO 0 or below are skipped.
                                                  if (stk.paramNO > 0) {
                                                       myDB.updateSysUserParam(stk, true);

                                                  }
                                             }
                                             // let other database work through every 50 rows
                                             if (N > 0 && N % 50 == 0) {
                                                  // The batch yields at rows 50, 100 and so on.
                                                  myDB.yieldBatch();
                                             }
                                        }
                                        myDB.commitBatch();
                                   } finally {
                                        myDB.endBatch();
                                   }
                                   PageCount++;
                              } else {
                                   stop = true;
                              }
                         } else {
                              failure.append(ObjectJsonUtils.JSON_String(response, "MESSAGE")).append("<br/>");
                              stop = true;
                         }
                    } else {
                         stop = true;
                    }
               } catch (Exception ex) {
                    failure.append(ex.getMessage()).append("<br/>");
                    stop = true;
               }

          } while (PageCount <= TotalPages && !stop);
          // Reports the last page's RESULT_TOTAL when it is above zero.
          if (PageTotalCount > 0)
               success.append("User Parameters").append(" <strong>").append(PageTotalCount).append("</strong> Imported!<br/>");

     }

     /**
     * Imports user and usergroup authentication records.
     */
    private void syncUsers(String co, String branch, StringBuilder success, StringBuilder failure) {
          ListSource ws;
          JsonArray array_Results;
          try {

               //Users
               FullURL = Utils.CombineURL(API_URL, "LOCAL-AUTH/SYSUSERS");
               // Users are requested without paging, filtered by co and branch, with an empty
               // keyword.
               params = new RequestParamsMap();
               ws = params = GENESIS.connection.AddGlobalParams(params, false);
               ws.put("co", co);
               ws.put("branch", branch);
               ws.put("keyword", "");
               JsonObject response_Users = GENESIS.connection.web.HttpRequestJsonObject(FullURL, ws, MainPost.toString());
               if (response_Users != null) {
                    if (ObjectJsonUtils.JSON_String(response_Users, "CODE").equalsIgnoreCase("0")) {
                         array_Results = null;
                         JsonObject jElement;
                         Object resultNode = response_Users.get("RESULT");
                         if (resultNode instanceof JsonArray) {
                              array_Results = response_Users.getAsJsonArray("RESULT");
                         }
                         if (array_Results != null) {
                              // All user rows are written in one hub-database batch, yielding
                              // every 50 rows, with endBatch in finally.
                              myDB.beginBatch();
                              try {
                                   for (int N = 0; N < array_Results.size(); N++) {
                                        jElement = array_Results.get(N).getAsJsonObject();
                                        if (jElement != null) {
                                             SysUser usr = JSONObjectConvert.JSON2USER(jElement);
                                             // Users with an empty USERCODE are skipped. A user
                                             // without DEFCO gets the profile's co as DEFCO and
                                             // branch as DEFBRANCH.
                                             if (!usr.USERCODE.isEmpty()) {
                                                  if (usr.DEFCO.isEmpty()) {
                                                       usr.DEFCO = co;
                                                       usr.DEFBRANCH = branch;
                                                  }
                                                  // One success line per user, "USERNAME(USERCODE)",
                                                  // is added before the save and does not depend on
                                                  // its result.
                                                  success.append("User").append(" <strong>").append(usr.USERNAME).append("(").append(usr.USERCODE).append(")").append("</strong> Imported!<br/>");
                                                  myDB.updateSysUser(usr);
                                             }
                                        }
                                        // let other database work through every 50 rows
                                        if (N > 0 && N % 50 == 0) {
                                             myDB.yieldBatch();
                                        }
                                   }
                                   myDB.commitBatch();
                              } finally {
                                   myDB.endBatch();
                              }
                         }

                    } else {
                         // The server's MESSAGE is appended without a trailing "<br/>"; the
                         // usergroup request below still runs.
                         failure.append(ObjectJsonUtils.JSON_String(response_Users, "MESSAGE"));
                    }
               }

               //Usergroups
               FullURL = Utils.CombineURL(API_URL, "LOCAL-AUTH/SYSUSERGROUP");
               // Usergroups are requested by co and keyword only, with no branch filter.
               params = new RequestParamsMap();
               ws = params = GENESIS.connection.AddGlobalParams(params, false);
               ws.put("co", co);
               ws.put("keyword", "");
               JsonObject response = GENESIS.connection.web.HttpRequestJsonObject(FullURL, ws, MainPost.toString());
               if (response != null) {
                    if (ObjectJsonUtils.JSON_String(response, "CODE").equalsIgnoreCase("0")) {
                         array_Results = null;
                         JsonObject jRow;
                         Object resultNode = response.get("RESULT");
                         if (resultNode instanceof JsonArray) {
                              array_Results = response.getAsJsonArray("RESULT");
                         }
                         if (array_Results != null) {
                              // Usergroups are saved one by one without a batch.
                              for (int N = 0; N < array_Results.size(); N++) {
                                   jRow = array_Results.get(N).getAsJsonObject();
                                   if (jRow != null) {
                                        SysUserGroup g = JSONObjectConvert.JSON2USERGROUP(jRow);
                                        // Groups with an empty USERGROUP are skipped; CO is set to
                                        // the profile's co for every kept group, not only when
                                        // empty.
                                        if (!g.USERGROUP.isEmpty()) {
                                             g.CO = co;
                                             success.append("Usergroup").append(" <strong>").append(g.GROUPDESC).append("(").append(g.USERGROUP).append(")").append("</strong> Imported!<br/>");
                                             myDB.updateSysUserGroup(g);
                                        }
                                   }
                              }
                         }
                    } else {
                         failure.append(ObjectJsonUtils.JSON_String(response, "MESSAGE")).append("<br/>");
                    }
               }

          } catch (Exception user_ex) {
               // One catch covers both requests, so an exception while importing users also skips
               // the usergroups.
               Log.e(TAG, "Error in syncUsers", user_ex);
               failure.append(user_ex.getMessage()).append("<br/>");
          }
    }

     /**
     * Imports variant promotion headers and price lines for the selected POS
     * branch.
     */
    private void syncVariantPromotions(String co, String branch, String usercode, String now, StringBuilder success, StringBuilder failure) {
         boolean stop;
         int PageTotalCount;
         int PageCount;
         int TotalPages;
         ListSource ws;
         try {
               // Variant promotion headers (STKVARPROMHDR) are imported first, then their price
               // lines (STKVARPROMDET), each in its own paged loop limited to active rows.
               PageCount = 1;
               TotalPages = 1;
               PageTotalCount = 0;
               stop = false;
               do {
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKVARPROMHDR");
                    params = new RequestParamsMap();
                    params.put("stkco", co);
                    params.put("stkbranch", branch);
                    params.put("only_active", "Y");
                    params.put("page",
                            String.valueOf(PageCount));
                    params.put("pagemax",
                            String.valueOf(PAGE_MAX));
                    params.put("pagination", "Y");

                    ws = params = GENESIS.connection.AddGlobalParams(params, false);
                    JsonObject response = GENESIS.connection.web.HttpRequestJsonObject(FullURL, ws, MainPost.toString());
                    if (response != null) {
                         if (ObjectJsonUtils.JSON_String(response, "CODE").equalsIgnoreCase("0")) {
                              JsonArray array_Results = null;
                              JsonObject jElement;
                              Object resultNode = response.get("RESULT");

                              if (resultNode instanceof JsonArray) {
                                   array_Results = response.getAsJsonArray("RESULT");
                              }

                              if (array_Results != null) {
                                   TotalPages = ObjectJsonUtils.JSON_Int(response, "TOTAL_PAGES");
                                   PageTotalCount = ObjectJsonUtils.JSON_Int(response, "RESULT_TOTAL");
                                   PageCount = ObjectJsonUtils.JSON_Int(response, "PAGE");
                                   // Each page is written in one stock-database batch, committed
                                   // after the last row, with endBatch in finally.
                                   STKDB.beginBatch();
                                   try {

                                        for (int N = 0; N < array_Results.size(); N++) {
                                             jElement = array_Results.get(N).getAsJsonObject();
                                             if (jElement != null) {

                                                  PROMO_VARIANT_HDR stk = JSONObjectConvert.JSON2PROMO_VARIANT_HDR(jElement);
                                                  // Variant rows are keyed by the number VARIANTPROMO:
                                                  // a value of 0 or below skips the row. A row without
                                                  // CO gets the profile's co and branch.
                                                  if (stk.VARIANTPROMO > 0) {

                                                       if (stk.CO.isEmpty()) {
                                                            stk.CO = co;
                                                            stk.BRANCH = branch;
                                                       }
                                                       STKDB.updatePROMO_VARIANT_HDR(stk);
                                                  }
                                             }
                                        }
                                        STKDB.commitBatch();
                                   } finally {
                                        STKDB.endBatch();
                                   }
                                   PageCount++;
                              } else {
                                   stop = true;
                              }

                         } else {
                              // A non-zero CODE records "[STKVARPROMHDR]" and the server's
                              // MESSAGE, ends the header loop, and moves on to the details.
                              failure.append("[STKVARPROMHDR]").append(ObjectJsonUtils.JSON_String(response, "MESSAGE")).append("<br/>");
                              stop = true;
                         }
                    } else {
                         stop = true;
                    }
               } while (PageCount <= TotalPages && !stop);
               if (PageTotalCount > 0) success.append("Variant Promotion Headers").append(" <strong>").append(PageTotalCount).append("</strong> Imported!<br/>");

               // The counters are reset so the detail loop starts at page 1.
               PageCount = 1;
               TotalPages = 1;
               PageTotalCount = 0;
               stop = false;
               do {
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/STKVARPROMDET");
                    params = new RequestParamsMap();
                    params.put("stkco", co);
                    params.put("stkbranch", branch);
                    params.put("only_active", "Y");
                    params.put("page",
                            String.valueOf(PageCount));
                    params.put("pagemax",
                            String.valueOf(PAGE_MAX));

                    params.put("pagination", "Y");

                    ws = params = GENESIS.connection.AddGlobalParams(params, false);
                    JsonObject response = GENESIS.connection.web.HttpRequestJsonObject(FullURL, ws, MainPost.toString());
                    if (response != null) {
                         if (ObjectJsonUtils.JSON_String(response, "CODE").equalsIgnoreCase("0")) {
                              JsonArray array_Results = null;
                              JsonObject jElement;
                              Object resultNode = response.get("RESULT");

                              if (resultNode instanceof JsonArray) {
                                   array_Results = response.getAsJsonArray("RESULT");
                              }

                              if (array_Results != null) {
                                   TotalPages = ObjectJsonUtils.JSON_Int(response, "TOTAL_PAGES");
                                   PageTotalCount = ObjectJsonUtils.JSON_Int(response, "RESULT_TOTAL");
                                   PageCount = ObjectJsonUtils.JSON_Int(response, "PAGE");
                                   STKDB.beginBatch();
                                   try {

                                        for (int N = 0; N < array_Results.size(); N++) {
                                             jElement = array_Results.get(N).getAsJsonObject();
                                             if (jElement != null) {

                                                  PROMO_VARIANT_PRICE stk = JSONObjectConvert.JSON2PROMO_VARIANT_PRICE(jElement);
                                                  // Price lines use the same VARIANTPROMO > 0 rule as
                                                  // the headers.
                                                  if (stk.VARIANTPROMO > 0) {

                                                       if (stk.CO.isEmpty()) {
                                                            stk.CO = co;
                                                            stk.BRANCH = branch;
                                                       }
                                                       STKDB.updatePROMO_VARIANT_PRICE(stk);
                                                  }
                                             }
                                        }
                                        STKDB.commitBatch();
                                   } finally {
                                        STKDB.endBatch();
                                   }
                                   PageCount++;
                              } else {
                                   stop = true;
                              }

                         } else {
                              // Detail failures carry the "[STKVARPROMDET]" prefix.
                              failure.append("[STKVARPROMDET]").append(ObjectJsonUtils.JSON_String(response, "MESSAGE")).append("<br/>");
                              stop = true;
                         }
                    } else {
                         stop = true;
                    }
               } while (PageCount <= TotalPages && !stop);
               if (PageTotalCount > 0) success.append("Variant Promotion Details").append(" <strong>").append(PageTotalCount).append("</strong> Imported!<br/>");
          } catch (Exception ex) {
               // One catch covers both loops; an exception in the header loop skips the details.
               Log.e(TAG, "Error in syncVariantPromotions", ex);
               failure.append(ex.getMessage()).append("<br/>");
          }
    }

     /**
     * Imports VIP transaction history for the requested date window.
     */
    private void syncVipHistory(String co, String branch, String usercode, Date incrementDate, StringBuilder success, StringBuilder failure) {
          // Local VIP transactions dated before the cut-off are deleted before the query is built,
          // even if the query later fails.
          ACCDB.deleteVIPTxan_OldTXAN(co, branch, incrementDate);
          String vipSql;
          JsonObject response;
          JsonArray jsonResult;
          int TotalPages;
          int TxanCount = 0;
          // The SQL builds a common table ACC_TXAN from three parts joined with UNION ALL. The
          // first part returns each transaction on or after the cut-off with an empty LINE, so it
          // is imported with OldTxan "N".
          vipSql = " WITH ACC_TXAN AS ( ( SELECT '' AS [LINE],T0.[CO], T0.[VIPNO], T0.[TRANDATE], T0.[TXTP], T0.[DETAILS], T0.[DOCNO], T0.[REFERENCE], T0.[DRCR], T0.[POINTS], T0.[DTODATE], T0.[DTOTIME], T0.[DTOUSER], T0.[DTOMACID], T0.[SOURCEBRANCH]";
          vipSql += " FROM [POSVIPTxan] T0 WITH(NOLOCK) ";
          // Each part keeps only transactions whose member exists with a STATUS other than 'X';
          // ISNULL makes a null STATUS count as '' and so pass.
          vipSql += " WHERE EXISTS (SELECT 1 FROM [POSVIPMembers] S0 WITH (NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[VIPNO]=T0.[VIPNO] AND ISNULL(S0.[STATUS],'')<> 'X') ";
          // The cut-off is inserted as a quoted literal through Utils.QuotedStr in
          // GENESIS.dateFormat() form.
          vipSql += " AND T0.[TranDate]>=" + Utils.QuotedStr(GENESIS.dateFormat().format(incrementDate)) + " ";

          // The company and source-branch filter is added only when both co and branch are
          // non-empty; otherwise all companies and branches are included.
          if (!co.isEmpty() && !branch.isEmpty()) vipSql = ImportStatusUtils.branchFilter(new StringBuilder(vipSql).append(" AND T0.[CO]="), co, " AND T0.[SourceBranch]=", branch, " ");

          vipSql += ") ";
          vipSql += "UNION ALL";

          // The second part folds all credit ('C') transactions before the cut-off into one row
          // per company, source branch and member: points summed, latest DTODATE and DTOTIME,
          // dated at the cut-off, with LINE 'CREDIT'. For example, credits of 100 and 50 become a
          // single 150-point row.
          vipSql += "(SELECT 'CREDIT' AS [LINE],T0.[CO], T0.[VIPNO], " + Utils.QuotedStr(GENESIS.dateFormat().format(incrementDate)) + " AS [TRANDATE], '' AS [TXTP], 'OLD CREDIT' AS [DETAILS], 'OLD' AS [DOCNO], '' AS [REFERENCE], 'C' AS [DRCR], SUM(T0.[POINTS]) AS [POINTS], MAX(T0.[DTODATE]) AS [DTODATE], MAX(T0.[DTOTIME]) AS [DTOTIME] , '' AS [DTOUSER], '' AS [DTOMACID], T0.[SOURCEBRANCH] ";
          vipSql += " FROM [POSVIPTxan] T0 WITH(NOLOCK) ";
          vipSql += " WHERE EXISTS (SELECT 1 FROM [POSVIPMembers] S0 WITH (NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[VIPNO]=T0.[VIPNO] AND ISNULL(S0.[STATUS],'')<> 'X') ";
          vipSql += " AND T0.[DRCR]='C' AND  T0.[TranDate]<" + Utils.QuotedStr(GENESIS.dateFormat().format(incrementDate)) + " ";

          // The same company and branch filter is applied to the credit summary so its scope
          // matches the first part.
          if (!co.isEmpty() && !branch.isEmpty()) vipSql = ImportStatusUtils.branchFilter(new StringBuilder(vipSql).append(" AND T0.[CO]="), co, " AND T0.[SourceBranch]=", branch, " ");
          vipSql += " GROUP BY T0.[CO], T0.[SOURCEBRANCH], T0.[VIPNO] ";
          vipSql += ") ";

          //DEBIT
          vipSql += "UNION ALL";
          // The third part does the same for debit ('D') transactions before the cut-off,
          // producing one 'OLD DEBIT' row per member with LINE 'DEBIT'.
          vipSql += "(SELECT 'DEBIT' AS [LINE],T0.[CO], T0.[VIPNO], " + Utils.QuotedStr(GENESIS.dateFormat().format(incrementDate)) + " AS [TRANDATE], '' AS [TXTP], 'OLD DEBIT' AS [DETAILS], 'OLD' AS [DOCNO], '' AS [REFERENCE], 'D' AS [DRCR], SUM(T0.[POINTS]) AS [POINTS], MAX(T0.[DTODATE]) AS [DTODATE], MAX(T0.[DTOTIME]) AS [DTOTIME] , '' AS [DTOUSER], '' AS [DTOMACID], T0.[SOURCEBRANCH]  ";
          vipSql += " FROM [POSVIPTxan] T0 WITH(NOLOCK) ";
          vipSql += " WHERE EXISTS (SELECT 1 FROM [POSVIPMembers] S0 WITH (NOLOCK) WHERE S0.[CO]=T0.[CO] AND S0.[VIPNO]=T0.[VIPNO] AND ISNULL(S0.[STATUS],'')<> 'X') ";
          vipSql += " AND T0.[DRCR]='D' AND  T0.[TranDate]<" + Utils.QuotedStr(GENESIS.dateFormat().format(incrementDate)) + " ";

          if (!co.isEmpty() && !branch.isEmpty()) vipSql = ImportStatusUtils.branchFilter(new StringBuilder(vipSql).append(" AND T0.[CO]="), co, " AND T0.[SourceBranch]=", branch, " ");
          vipSql += " GROUP BY T0.[CO], T0.[SOURCEBRANCH], T0.[VIPNO] ";
          vipSql += ") ";
          // Closes the WITH clause; a final SELECT is appended below, once for the count and once
          // for each page.
          vipSql += ")";

          //Transactions

          response = GENESIS.connection.GetSQLResultJsonBody(vipSql + " SELECT COUNT(1) AS 'TOT' FROM [ACC_TXAN] Z0 WITH(NOLOCK)", usercode, "");
          // TxanCount stays 0 when the response is null, the CODE is not "0" or the result is
          // empty, and then no page is fetched.
          if (response != null) {
               if (ObjectJsonUtils.JSON_String(response, "CODE").equalsIgnoreCase("0")) {
                    jsonResult = response.getAsJsonArray("RESULT");
                    if (jsonResult.size() > 0) {
                         TxanCount = ObjectJsonUtils.JSON_Int(jsonResult.get(0).getAsJsonObject(), "TOT");
                    }
               }
          }

          // Page count is the row count divided by PAGE_MAX, rounded up: 650 rows give 3 pages,
          // 300 give 1, and 0 give 0.
          TotalPages = (int) Math.ceil(TxanCount / (double) PAGE_MAX);
          if (TotalPages > 0) {
               // The local VIP transactions for co and branch are deleted as a whole only when at
               // least one page will be fetched, so a failed or empty count leaves them in place.
               ACCDB.deleteVIPTxan(co, branch);
          }


          // Pages are numbered from 1 to TotalPages, matching the OFFSET expression below.
          for (int i = 1; i <= TotalPages; i++) {

               String pageSql = vipSql;
               pageSql += " SELECT * FROM [ACC_TXAN] Z0 WITH(NOLOCK) ";
               // Every page uses the same ORDER BY, newest TRANDATE first and then DTODATE and
               // DTOTIME, so the OFFSET windows are taken from a single ordering.
               pageSql += " ORDER BY Z0.[TRANDATE] DESC,Z0.[DTODATE] DESC, Z0.[DTOTIME] DESC ";
               // The offset is left to the SQL server to evaluate: for i = 2 the text reads
               // "(2-1)*300", which skips 300 rows and fetches the next 300.
               pageSql += " OFFSET (" + i + "-1)*" + (PAGE_MAX) + " ROWS FETCH NEXT " + (PAGE_MAX) + " ROWS ONLY;";

               //Now with the union do the actual import.
               response = GENESIS.connection.GetSQLResultJsonBody(pageSql, usercode, "");
               if (response != null) {
                    if (ObjectJsonUtils.JSON_String(response, "CODE").equalsIgnoreCase("0")) {
                         jsonResult = response.getAsJsonArray("RESULT");
                         for (int N = 0; N < jsonResult.size(); N++) {
                              JsonObject obj = jsonResult.get(N).getAsJsonObject();
                              if (obj != null) {
                                   // The summary rows carry LINE 'CREDIT' or 'DEBIT' and so become
                                   // OldTxan "Y"; ordinary rows have an empty LINE and become "N".
                                   String line = ObjectJsonUtils.JSON_String(obj, "LINE");
                                   VIPTxan V = JSONObjectConvert.JSON2VIPTXAN(obj);
                                   // Rows with VIPNo 0 or below are skipped; a row without CO gets
                                   // the profile's co as CO and branch as SourceBranch.
                                   if (V.VIPNo > 0) {
                                        if (V.CO.isEmpty()) {
                                             V.CO = co;
                                             V.SourceBranch = branch;
                                        }
                                        V.OldTxan = line.isEmpty() ? "N" : "Y";
                                        ACCDB.updateVIPTxan(V);
                                   }
                              }
                         }
                         // A success line is added for each page fetched, so a 3-page import
                         // produces three lines.
                         ImportStatusUtils.appendImported(success, "VIP Transactions <strong>", jsonResult, "</strong> Imported!<br/>");
                    } else {
                         // A non-zero CODE on a page appends the server's MESSAGE without "<br/>",
                         // and the loop still goes on to the next page.
                         failure.append(ObjectJsonUtils.JSON_String(response, "MESSAGE"));
                    }
               }
          }
    }

     /**
     * Imports VIP member records.
     */
    private void syncVipMembers(String co, String branch, StringBuilder success, StringBuilder failure) {
          // With an empty co the WHERE text stays empty, and members of every company are counted
          // and imported.
          String where = "";
          if (!co.isEmpty()) {
               where = ImportStatusUtils.whereClause(co, " ", new StringBuilder(" WHERE [CO]="));
          }

          JsonObject response;
          JsonArray jsonResult;
          String vipSql;
          int TotalPages;
          int TxanCount = 0;
          // Counts members by RecID so the number of pages can be worked out before any rows are
          // fetched.
          vipSql = "SELECT COUNT([RecID]) AS 'TOT'  FROM [POSVIPMembers] WITH(NOLOCK)" + where;
          // A null response or a non-zero CODE leaves TxanCount at 0, so no page is fetched and
          // nothing is reported.
          response = GENESIS.connection.GetSQLResultJson(vipSql, "SYS", "");
          if (response != null) {
               if (ObjectJsonUtils.JSON_String(response, "CODE").equalsIgnoreCase("0")) {
                    jsonResult = response.getAsJsonArray("RESULT");
                    if (jsonResult.size() > 0) {
                         TxanCount = ObjectJsonUtils.JSON_Int(jsonResult.get(0).getAsJsonObject(), "TOT");
                    }
               }
          }
          // Pages are the count divided by PAGE_MAX, rounded up; for example 301 members give 2
          // pages.
          TotalPages = (int) Math.ceil(TxanCount / (double) PAGE_MAX);
          for (int i = 1; i <= TotalPages; i++) {
               vipSql = "SELECT *  FROM [POSVIPMembers] WITH(NOLOCK)" + where;
               // Ordering by RECID keeps each OFFSET window in the same sequence from page to
               // page.
               vipSql += " ORDER BY [RECID] ";
               // For page i the server evaluates "(i-1)*300" as the number of rows to skip, then
               // returns up to 300 rows.
               vipSql += " OFFSET (" + i + "-1)*" + (PAGE_MAX) + " ROWS FETCH NEXT " + (PAGE_MAX) + " ROWS ONLY;";

               response = GENESIS.connection.GetSQLResultJson(vipSql, "SYS", "");
               if (response != null) {
                    if (ObjectJsonUtils.JSON_String(response, "CODE").equalsIgnoreCase("0")) {
                         jsonResult = response.getAsJsonArray("RESULT");
                         for (int N = 0; N < jsonResult.size(); N++) {
                              JsonObject obj = jsonResult.get(N).getAsJsonObject();
                              if (obj != null) {
                                   VIPMember V = JSONObjectConvert.JSON2VIPMEMBER(obj);
                                   // Members with VIPNo 0 or below are skipped; only CO is filled
                                   // when empty. Unlike the VIP history, no local members are
                                   // deleted before this import.
                                   if (V.VIPNo > 0) {
                                        if (V.CO.isEmpty()) V.CO = co;
                                        ACCDB.updateVIPMember(V);
                                   }
                              }
                         }
                         // One success line is added for each page fetched.
                         ImportStatusUtils.appendImported(success, "VIP Members <strong>", jsonResult, "</strong> Imported!<br/>");
                    } else {
                         // A non-zero CODE on a page appends the server's MESSAGE without "<br/>",
                         // and the next page is still requested.
                         failure.append(ObjectJsonUtils.JSON_String(response, "MESSAGE"));
                    }
               }
          }

    }

     /**
     * Imports VIP reward headers and reward detail rows for the selected
     * POS branch.
     */
    private void syncVipRewards(String co, String branch, String usercode, String now, StringBuilder success, StringBuilder failure) {
         boolean stop;
         int PageTotalCount;
         int PageCount;
         int TotalPages;
         ListSource ws;
         try {
               // Reward headers (POSVIPREWARDHDR) are imported first, then reward details
               // (POSVIPREWARDDET), each in its own paged loop limited to active rows.
               PageCount = 1;
               TotalPages = 1;
               PageTotalCount = 0;
               stop = false;
               do {
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/POSVIPREWARDHDR");
                    params = new RequestParamsMap();
                    params.put("stkco", co);
                    params.put("stkbranch", branch);
                    params.put("only_active", "Y");

                    params.put("page", String.valueOf(PageCount));
                    params.put("pagemax", String.valueOf(PAGE_MAX));
                    params.put("pagination", "Y");

                    ws = params = GENESIS.connection.AddGlobalParams(params, false);
                    JsonObject response = GENESIS.connection.web.HttpRequestJsonObject(FullURL, ws, MainPost.toString());
                    if (response != null) {
                         if (ObjectJsonUtils.JSON_String(response, "CODE").equalsIgnoreCase("0")) {
                              JsonArray array_Results = null;
                              JsonObject jElement;
                              Object resultNode = response.get("RESULT");

                              if (resultNode instanceof JsonArray) {
                                   array_Results = response.getAsJsonArray("RESULT");
                              }

                              if (array_Results != null) {
                                   TotalPages = ObjectJsonUtils.JSON_Int(response, "TOTAL_PAGES");
                                   PageTotalCount = ObjectJsonUtils.JSON_Int(response, "RESULT_TOTAL");
                                   PageCount = ObjectJsonUtils.JSON_Int(response, "PAGE");
                                   // Each page is written in one stock-database batch, committed
                                   // after the last row, with endBatch in finally.
                                   STKDB.beginBatch();
                                   try {
                                        for (int N = 0; N < array_Results.size(); N++) {
                                             jElement = array_Results.get(N).getAsJsonObject();
                                             if (jElement != null) {

                                                  // No key field is checked, so every non-null header
                                                  // row is saved; a row without CO gets the profile's
                                                  // co and branch.
                                                  POSVIPRewardHdr stk = JSONObjectConvert.JSON2POSVIPRewardHdr(jElement);
                                                  if (stk.CO.isEmpty()) {
                                                       stk.CO = co;
                                                       stk.BRANCH = branch;
                                                  }
                                                  STKDB.updatePOSVIPRewardHdr(stk);
                                             }
                                        }
                                        STKDB.commitBatch();
                                   } finally {
                                        STKDB.endBatch();
                                   }
                                   PageCount++;
                              } else {
                                   stop = true;
                              }

                         } else {
                              // A non-zero CODE records "[POSVIPREWARDHDR]" and the server's
                              // MESSAGE, ends the header loop, and moves on to the details.
                              failure.append("[POSVIPREWARDHDR]").append(ObjectJsonUtils.JSON_String(response, "MESSAGE")).append("<br/>");
                              stop = true;
                         }
                    } else {
                         stop = true;
                    }
               } while (PageCount <= TotalPages && !stop);
               if (PageTotalCount > 0) success.append("VIP Rewards Headers").append(" <strong>").append(PageTotalCount).append("</strong> Imported!<br/>");

               // The counters are reset so the detail loop starts at page 1.
               PageCount = 1;
               TotalPages = 1;
               PageTotalCount = 0;
               stop = false;
               do {
                    FullURL = Utils.CombineURL(API_URL, "LOCAL-STOCK/POSVIPREWARDDET");
                    params = new RequestParamsMap();
                    params.put("stkco", co);
                    params.put("stkbranch", branch);
                    params.put("only_active", "Y");
                    params.put("page",
                            String.valueOf(PageCount));
                    params.put("pagemax",
                            String.valueOf(PAGE_MAX));

                    params.put("pagination", "Y");

                    ws = params = GENESIS.connection.AddGlobalParams(params, false);
                    JsonObject response = GENESIS.connection.web.HttpRequestJsonObject(FullURL, ws, MainPost.toString());
                    if (response != null) {
                         if (ObjectJsonUtils.JSON_String(response, "CODE").equalsIgnoreCase("0")) {
                              JsonArray array_Results = null;
                              JsonObject jElement;
                              Object resultNode = response.get("RESULT");

                              if (resultNode instanceof JsonArray) {
                                   array_Results = response.getAsJsonArray("RESULT");
                              }

                              if (array_Results != null) {
                                   TotalPages = ObjectJsonUtils.JSON_Int(response, "TOTAL_PAGES");
                                   PageTotalCount = ObjectJsonUtils.JSON_Int(response, "RESULT_TOTAL");
                                   PageCount = ObjectJsonUtils.JSON_Int(response, "PAGE");
                                   STKDB.beginBatch();
                                   try {
                                        for (int N = 0; N < array_Results.size(); N++) {
                                             jElement = array_Results.get(N).getAsJsonObject();
                                             if (jElement != null) {

                                                  // As with the headers, every non-null detail row is
                                                  // saved with no key check.
                                                  POSVIPRewardDet stk = JSONObjectConvert.JSON2POSVIPRewardDet(jElement);
                                                  if (stk.CO.isEmpty()) {
                                                       stk.CO = co;
                                                       stk.BRANCH = branch;
                                                  }
                                                  STKDB.updatePOSVIPRewardDet(stk);
                                             }
                                        }
                                        STKDB.commitBatch();
                                   } finally {
                                        STKDB.endBatch();
                                   }
                                   PageCount++;
                              } else {
                                   stop = true;
                              }

                         } else {
                              // Detail failures carry the "[POSVIPREWARDDET]" prefix.
                              failure.append("[POSVIPREWARDDET]").append(ObjectJsonUtils.JSON_String(response, "MESSAGE")).append("<br/>");
                              stop = true;
                         }
                    } else {
                         stop = true;
                    }
               } while (PageCount <= TotalPages && !stop);
               if (PageTotalCount > 0) success.append("VIP Rewards Details").append(" <strong>").append(PageTotalCount).append("</strong> Imported!<br/>");
          } catch (Exception ex) {
               // One catch covers both loops; an exception in the header loop skips the details.
               Log.e(TAG, "Error in syncVipRewards", ex);
               failure.append(ex.getMessage()).append("<br/>");
          }
    }
}
