package za.co.melsania.genesissystems.views;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import unnamed.ListSource;
import unnamed.RequestParamsFactory;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.JSONObjectConvert;
import za.co.melsania.genesissystems.control.ObjectJsonUtils;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.SVMJobDetails;
import za.co.melsania.genesissystems.model.SVMJobHeader;
import za.co.melsania.genesissystems.model.SVMJobImages;
import za.co.melsania.genesissystems.model.SVMJobTeam;
import za.co.melsania.genesissystems.model.SVMLineOfBusMst;
import za.co.melsania.genesissystems.model.SVMProjectMst;
import za.co.melsania.genesissystems.model.SVMTechBillCodes;
import za.co.melsania.genesissystems.model.SVMTechMaster;
import za.co.melsania.genesissystems.model.SVMTimeSheetCats;
import za.co.melsania.genesissystems.model.SYSBRSHARE;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.model.SysCompany;
import za.co.melsania.genesissystems.widgets.CoreActivity;

/**
 * Pulls reference and job data from the server into the local database for the current company and
 * branch, collecting HTML-formatted outcome lines in import_errors and import_success for a single
 * status report.
 */
public class ServerImportActivity extends CoreActivity {

    final String API_URL;

    String FullURL;

    String mainPostBody;

    JsonObject jsonObj;
    ListSource params;

    boolean remove_old_data; //Deletes Data and Reimports
    boolean optCompanyAndBranches; //Download Company & Branch Data
    boolean IMPORT_ALL_BRANCHES;

    private boolean mem_reset;

    private String CO;
    private String BRANCH;

    StringBuilder import_errors;
    StringBuilder import_success;

    /**
     * Shared by every import step and overwritten by each request, so a value here only describes
     * the step that ran last.
     */
    JsonObject obj_result;

    JsonArray RESULT;



    private void import_SVM() {
        // The whole SVM import is skipped unless the current module is SVM, compared
        // case-insensitively.
        if (GENESIS.CURRENT_MODULE.equalsIgnoreCase("SVM")) {

            // Clearing runs before any request, so if the server is then unreachable the local
            // tables stay empty. Job team, job images and shared-branch rows are not cleared here.
            if (remove_old_data) {

                myDB.clearSVMTechMaster();
                myDB.clearSVMJobDetails(false);
                myDB.clearSVMJobHeader(false);
                myDB.clearSVMSLA();
                myDB.clearSVMJobGeo();
                myDB.clearSVMLineOfBusMst();
                myDB.clearSVMProjectMst();
                myDB.clearSVMSLARates();
                myDB.clearSVMTechBillCodes();
                myDB.clearSVMTripRate();
                myDB.clearSVMTimeSheetCats();
                myDB.clearSVMTimeSheet(false);


            }


            dlg.publishStatus("Importing <strong>Timesheet Categories</strong>...");
            FullURL = Utils.CombineURL(API_URL, "LOCAL-SVM/SVMTIMESHEETCATS");
            // A fresh parameter set for each request, so keys from the previous step never carry
            // over. The global parameters are added before the step-specific ones.
            params = new RequestParamsFactory();
            params = GENESIS.connection.AddGlobalParams((RequestParamsFactory) params, false);
            params.put("co", CO);
            params.put("branch", BRANCH);
            // An empty keyword asks for every row instead of a filtered list.
            params.put("keyword", "");

            obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);

            // A null response skips this step without adding anything to import_errors. A
            // successful response whose RESULT is not an array is also skipped silently.
            if (obj_result != null) {
                // The server signals success with CODE "0", compared case-insensitively. Any other
                // code adds the server's MESSAGE to import_errors and imports nothing for this
                // step.
                if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                    if (obj_result.get("RESULT") instanceof JsonArray) {
                        RESULT = obj_result.getAsJsonArray("RESULT");
                        for (int i = 0; i < RESULT.size(); i++) {
                            // Gson throws if an element is not a JSON object, and that ends the
                            // whole import rather than just this row.
                            jsonObj = RESULT.get(i).getAsJsonObject();
                            if (jsonObj != null) {
                                SVMTimeSheetCats data = JSONObjectConvert.JSON2SVMTimeSheetCats(jsonObj);

                                // Rows with an empty category code are skipped without an error,
                                // yet they still count toward the size reported below.
                                if (!data.CATCODE.isEmpty()) {
                                    // Rows are stored under the current company whatever company
                                    // the server sent. Categories get no branch, unlike
                                    // technicians and bill codes.
                                    data.CO = CO;
                                    if (!myDB.updateSVMTimeSheetCats(data)) {
                                        import_errors.append("Failed Local Save <strong>").append(data.DESCRIPTION).append("(").append(data.CATCODE).append(")").append("</strong>!<br/>");
                                    }
                                }
                            }
                        }

                        // The count is the size of RESULT, not the number saved. For example, 10
                        // rows with 2 empty codes and 1 failed save still report 10 imported.
                        import_success.append("Categories <strong>");
                        import_success.append(RESULT.size()).append("</strong> Imported!<br/>");
                    }
                } else {
                    import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                }
            }

            dlg.publishStatus("Importing <strong>Technicians</strong>...");
            FullURL = Utils.CombineURL(API_URL, "LOCAL-SVM/SVMTECH");
            params = new RequestParamsFactory();
            params = GENESIS.connection.AddGlobalParams((RequestParamsFactory) params, false);
            params.put("co", CO);
            params.put("branch", BRANCH);
            params.put("keyword", "");

            obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);

            if (obj_result != null) {
                if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                    if (obj_result.get("RESULT") instanceof JsonArray) {
                        RESULT = obj_result.getAsJsonArray("RESULT");
                        for (int i = 0; i < RESULT.size(); i++) {
                            jsonObj = RESULT.get(i).getAsJsonObject();
                            if (jsonObj != null) {
                                SVMTechMaster data = JSONObjectConvert.JSON2SVMTechMaster(jsonObj);

                                if (!data.TECHCODE.isEmpty()) {
                                    data.CO = CO;
                                    // Technicians, bill codes and projects are stamped with both
                                    // the current company and branch. Categories and lines of
                                    // business get the company only.
                                    data.BRANCH = BRANCH;
                                    if (!myDB.updateSVMTechMaster(data)) {
                                        import_errors.append("Failed Local Save <strong>").append(data.TECHNAME).append("(").append(data.TECHCODE).append(")").append("</strong>!<br/>");
                                    }
                                }
                            }
                        }

                        import_success.append("Technicians <strong>");
                        import_success.append(RESULT.size()).append("</strong> Imported!<br/>");
                    }
                } else {
                    import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                }
            }

            dlg.publishStatus("Importing <strong>Bill Codes</strong>...");
            FullURL = Utils.CombineURL(API_URL, "LOCAL-SVM/SVMTECHBILLCODES");
            params = new RequestParamsFactory();
            params = GENESIS.connection.AddGlobalParams((RequestParamsFactory) params, false);
            params.put("co", CO);
            params.put("branch", BRANCH);
            params.put("keyword", "");

            obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);

            if (obj_result != null) {
                if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                    if (obj_result.get("RESULT") instanceof JsonArray) {
                        RESULT = obj_result.getAsJsonArray("RESULT");
                        for (int i = 0; i < RESULT.size(); i++) {
                            jsonObj = RESULT.get(i).getAsJsonObject();
                            if (jsonObj != null) {
                                SVMTechBillCodes data = JSONObjectConvert.JSON2SVMTechBillCodes(jsonObj);

                                if (!data.BILLCODE.isEmpty()) {
                                    data.CO = CO;
                                    data.BRANCH = BRANCH;
                                    if (!myDB.updateSVMTechBillCodes(data)) {
                                        import_errors.append("Failed Local Save <strong>").append(data.BILLCODE).append("(").append(data.BILLCODE).append(")").append("</strong>!<br/>");
                                    }
                                }
                            }
                        }

                        import_success.append("Bill Codes <strong>");
                        import_success.append(RESULT.size()).append("</strong> Imported!<br/>");
                    }
                } else {
                    import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                }
            }

            dlg.publishStatus("Importing <strong>Line Of Business</strong>...");
            FullURL = Utils.CombineURL(API_URL, "LOCAL-SVM/SVMLOB");
            params = new RequestParamsFactory();
            params = GENESIS.connection.AddGlobalParams((RequestParamsFactory) params, false);
            params.put("co", CO);
            params.put("branch", BRANCH);
            params.put("keyword", "");

            obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);

            if (obj_result != null) {
                if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                    if (obj_result.get("RESULT") instanceof JsonArray) {
                        RESULT = obj_result.getAsJsonArray("RESULT");
                        for (int i = 0; i < RESULT.size(); i++) {
                            jsonObj = RESULT.get(i).getAsJsonObject();
                            if (jsonObj != null) {
                                SVMLineOfBusMst data = JSONObjectConvert.JSON2SVMLineOfBusMst(jsonObj);

                                // Lines of business are stored under the current company only,
                                // without a branch.
                                if (!data.BUSLINECODE.isEmpty()) {
                                    data.CO = CO;
                                    if (!myDB.updateSVMLineOfBusMst(data)) {
                                        import_errors.append("Failed Local Save <strong>").append(data.DESCRIPTION).append("(").append(data.BUSLINECODE).append(")").append("</strong>!<br/>");
                                    }
                                }
                            }
                        }

                        import_success.append("LOB <strong>");
                        import_success.append(RESULT.size()).append("</strong> Imported!<br/>");
                    }
                } else {
                    import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                }
            }

            dlg.publishStatus("Importing <strong>Projects</strong>...");
            FullURL = Utils.CombineURL(API_URL, "LOCAL-SVM/SVMPROJECTS");
            params = new RequestParamsFactory();
            params = GENESIS.connection.AddGlobalParams((RequestParamsFactory) params, false);
            params.put("co", CO);
            params.put("branch", BRANCH);
            params.put("keyword", "");

            obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);

            if (obj_result != null) {
                if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                    if (obj_result.get("RESULT") instanceof JsonArray) {
                        RESULT = obj_result.getAsJsonArray("RESULT");
                        for (int i = 0; i < RESULT.size(); i++) {
                            jsonObj = RESULT.get(i).getAsJsonObject();
                            if (jsonObj != null) {
                                SVMProjectMst data = JSONObjectConvert.JSON2SVMProjectMst(jsonObj);

                                if (!data.PROJCODE.isEmpty()) {
                                    data.CO = CO;
                                    data.BRANCH = BRANCH;
                                    if (!myDB.updateSVMProjectMst(data)) {
                                        import_errors.append("Failed Local Save <strong>").append(data.PROJNAME).append("(").append(data.PROJCODE).append(")").append("</strong>!<br/>");
                                    }
                                }
                            }
                        }

                        import_success.append("Projects <strong>");
                        import_success.append(RESULT.size()).append("</strong> Imported!<br/>");
                    }
                } else {
                    import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                }
            }

            // Job headers are fetched as one page of up to 10000 rows, with only the listed status
            // values. Details, team and images are fetched per job as one page of up to 1000 rows
            // each. Rows beyond those page sizes are not imported, and none of these saves add to
            // import_errors or import_success.
            for (SVMJobHeader serverData : GENESIS.connection.GetSVMJobHeader(CO, BRANCH, 0L, "", false, new String[] {"0","1","2","3","5"}, "", "", 1, 10000, false, false)) {
                myDB.updateSVMJobHeader(serverData);

                for (SVMJobDetails detail : GENESIS.connection.GetSVMJobDetails(CO, BRANCH, serverData.JOBNO, 0L, "", 1, 1000, false, false)) {
                    myDB.updateSVMJobDetails(detail);
                }

                for (SVMJobTeam team : GENESIS.connection.GetSVMJobTeam(CO, BRANCH, serverData.JOBNO, "", "", 1, 1000, false, false)) {
                    myDB.updateSVMJobTeam(team);
                }

                for (SVMJobImages img : GENESIS.connection.GetSVMJobImages(CO, BRANCH, serverData.JOBNO, 0L, 0L, "", 1, 1000, false, false)) {
                    // Images are saved through IMG_DB, not myDB, unlike the other job data.
                    IMG_DB.updateSVMJobImages(img);
                }
            }

        }
    }

    private void import_Store() {
        // When company and branch download is off, nothing is cleared or fetched, and only the
        // skip line is reported.
        if (optCompanyAndBranches) {
            if (remove_old_data) {
                // Only company and branch tables are cleared. Shared-branch rows are updated in
                // place.
                myDB.clearSysCompany();
                myDB.clearSysBranch();
            }

            dlg.publishStatus("Importing <strong>Company</strong>...");
            FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/COMPANY");
            params = new RequestParamsFactory();
            params = GENESIS.connection.AddGlobalParams((RequestParamsFactory) params, false);
            // The company request is always limited to the current company, even when
            // IMPORT_ALL_BRANCHES is set.
            params.put("co_code", CO);
            // The mem-reset flag is sent only when mem_reset is set. Otherwise the key is left out
            // entirely rather than sent as "N".
            if (mem_reset) {
                params.put("mem-reset", "Y");
            }
            obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);

            if (obj_result != null) {
                if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                    if (obj_result.get("RESULT") instanceof JsonArray) {
                        RESULT = obj_result.getAsJsonArray("RESULT");
                        for (int i = 0; i < RESULT.size(); i++) {
                            jsonObj = RESULT.get(i).getAsJsonObject();
                            if (jsonObj != null) {
                                SysCompany data = JSONObjectConvert.JSON2COMPANY(jsonObj);
                                if (!data.CO.isEmpty()) {
                                    // The success line is added before the save, and the save
                                    // result is not checked, so a failed save is still reported as
                                    // imported.
                                    import_success.append("Company <strong>").append(data.CONAME).append("(").append(data.CO).append(")").append("</strong> Imported!<br/>");
                                    myDB.updateSysCompany(data);
                                }
                            }
                        }
                    }
                } else {
                    import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE"));
                }
            }

            curActivity.dlg.publishStatus("Importing <strong>Branch</strong>...");
            FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/BRANCHES");
            params = new RequestParamsFactory();
            params = GENESIS.connection.AddGlobalParams((RequestParamsFactory) params, false);
            // With IMPORT_ALL_BRANCHES the company and branch filters are left out, so the server
            // returns branches for every company. This endpoint uses co_code and branch_code as
            // its keys.
            if (!IMPORT_ALL_BRANCHES) {
                params.put("co_code", CO);
                params.put("branch_code", BRANCH);
            }
            if (mem_reset) {
                params.put("mem-reset", "Y");
            }
            obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);

            if (obj_result != null) {
                if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                    if (obj_result.get("RESULT") instanceof JsonArray) {
                        RESULT = obj_result.getAsJsonArray("RESULT");
                        for (int i = 0; i < RESULT.size(); i++) {
                            jsonObj = RESULT.get(i).getAsJsonObject();
                            if (jsonObj != null) {
                                SysBranch data = JSONObjectConvert.JSON2BRANCH(jsonObj);
                                if (!data.CO.isEmpty()) {
                                    import_success.append("Branch <strong>").append(data.BRName).append("(").append(data.CO).append("/").append(data.Branch).append(")").append("</strong> Imported!<br/>");
                                    myDB.updateSysBranch(data);
                                }
                            }
                        }
                    }
                } else {
                    // Here and for shared branches the server message ends with a line break,
                    // unlike the SVM steps and the company step.
                    import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE")).append("<br/>");
                }
            }

            curActivity.dlg.publishStatus("Importing <strong>Share Branch</strong>...");
            FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/SHAREDBRANCH");
            params = new RequestParamsFactory();
            params = GENESIS.connection.AddGlobalParams((RequestParamsFactory) params, false);
            // The shared-branch endpoint takes co and branch as keys, not the co_code and
            // branch_code used for branches.
            if (!IMPORT_ALL_BRANCHES) {
                params.put("co", CO);
                params.put("branch", BRANCH);
            }
            if (mem_reset) {
                params.put("mem-reset", "Y");
            }
            obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);

            if (obj_result != null) {
                if (ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                    if (obj_result.get("RESULT") instanceof JsonArray) {
                        RESULT = obj_result.getAsJsonArray("RESULT");
                        for (int i = 0; i < RESULT.size(); i++) {
                            jsonObj = RESULT.get(i).getAsJsonObject();
                            if (jsonObj != null) {
                                SYSBRSHARE data = JSONObjectConvert.JSON2SYSBRSHARE(jsonObj);
                                if (!data.CO.isEmpty()) {
                                    // The shared-branch line is labelled Branch and shows the
                                    // branch code twice, as CO/BRANCH.
                                    import_success.append("Branch <strong>").append(data.BRANCH).append("(").append(data.CO).append("/").append(data.BRANCH).append(")").append("</strong> Imported!<br/>");
                                    myDB.updateSysBrShare(data);
                                }
                            }
                        }
                    }
                } else {
                    import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE")).append("<br/>");
                }
            }
        } else {
            import_success.append("Skip Imported!<br/>");
        }

        // Runs whether or not the store import was skipped. It reports everything both builders
        // have gathered so far, including lines from any earlier step that shares them.
        StatusUpdate(0, import_errors.toString(), import_success.toString());
    }

}
