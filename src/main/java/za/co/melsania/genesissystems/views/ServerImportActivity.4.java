package za.co.melsania.genesissystems.views;

import android.util.Log;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import unnamed.RequestParams;
import unnamed.RequestParamsFactory;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.ObjectJsonUtils;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.AppParam;
import za.co.melsania.genesissystems.model.CommonSysParams;
import za.co.melsania.genesissystems.model.SysAccess;
import za.co.melsania.genesissystems.model.SysParameter;
import za.co.melsania.genesissystems.model.SysUser;
import za.co.melsania.genesissystems.model.SysUserGroup;
import za.co.melsania.genesissystems.widgets.CoreActivity;

//Synchronise with a remote server
public class ServerImportActivity extends CoreActivity {
    /**
     * Import state is held in fields and shared by every section below; each section resets the
     * paging fields before it starts.
     */
    private boolean mem_reset;
    private String CO;
    private String BRANCH;

    boolean remove_old_data;
    boolean optParametersAndAccess;
    final String API_URL;
    final String PAGE_MAX_STR;
    StringBuilder import_errors;
    StringBuilder import_success;

    //Import vars
    String FullURL;
    JsonObject obj_result;
    RequestParams params;
    String mainPostBody;
    JSONObject MainPost;
    JsonObject jsonObj;
    JsonArray RESULT;

    int page_no;
    int TOTAL_PAGES;
    int RESULT_TOTAL;
    boolean has_erros;

    /**
     * Pulls parameters, user access, user parameters, usergroup access and usergroup parameters
     * from the server, page by page, into the local database. It then builds default access for
     * each active usergroup and reports the totals through StatusUpdate.
     */
    private void import_Parameters() {

        // When the option is off, nothing is requested or cleared and only the skip message is
        // reported.
        if (optParametersAndAccess) {
            // The old rows are cleared before any request is made. With this flag set, every
            // section inserts new rows in batches instead of updating existing rows.
            if (remove_old_data) {
                myDB.clearSysUserGroupAccess();
                myDB.clearSysUserAccess();
                myDB.clearSysUserParam();
                myDB.clearSysParams();
            }

            import_errors = new StringBuilder();
            import_success = new StringBuilder();

            //Import Parameters

            //Set default values for paging
            page_no = 1;
            // TOTAL_PAGES starts at 1 so that the do-while always sends the first request; the
            // real count comes from the first reply.
            TOTAL_PAGES = 1;
            RESULT_TOTAL = 0;
            // has_erros is reset for each section, so a failed section ends only its own loop and
            // the later sections still run. Messages build up in import_errors.
            has_erros = false;
            do {

                // The "/total" part is shown only once a reply has reported more than one page.
                dlg.publishStatus("Importing <strong>Parameters ["
                        + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "")
                        + "]*1000</strong>...");

                //Build URL
                FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/SYS-PARAMETERS");
                params = RequestParamsFactory.create();
                params.put("co_code", CO);
                params.put("branch_code", BRANCH);
                params.put("page", String.valueOf(page_no));
                params.put("pagemax", PAGE_MAX_STR);
                params.put("pagination", "Y");
                // The mem-reset flag is sent only when requested; otherwise the key is left out.
                if (mem_reset)
                    params.put("mem-reset", "Y");

                params = GENESIS.connection.AddGlobalParams(params, false);
                obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);

                // A continue inside a do-while jumps to the while test. Because has_erros is now
                // true, the section ends. If the flag were not set, page_no would be unchanged and
                // the same page would be requested again.
                if (obj_result == null) {
                    has_erros = true;
                    continue;
                }
                // Any CODE other than "0" counts as a server-side failure. Its MESSAGE is kept for
                // the final report, and this section stops.
                if (!ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                    has_erros = true;
                    import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE")).append("<br/>");
                } else if (obj_result.get("RESULT") instanceof JsonArray) {
                    RESULT = obj_result.getAsJsonArray("RESULT");

                    // The paging values are taken from the reply rather than from the local
                    // counter. For example, if the reply is PAGE 2 of TOTAL_PAGES 3, the next
                    // request is page 3; after page 3, page_no becomes 4 and the loop ends.
                    TOTAL_PAGES = ObjectJsonUtils.JSON_Int(obj_result, "TOTAL_PAGES");
                    // RESULT_TOTAL is the server's overall count, not the number of rows on this
                    // page, so the last reply's value is the one reported.
                    RESULT_TOTAL = ObjectJsonUtils.JSON_Int(obj_result, "RESULT_TOTAL");
                    page_no = ObjectJsonUtils.JSON_Int(obj_result, "PAGE");

                    // This list is recreated for every page, so parameters are batch-inserted one
                    // page at a time.
                    List<SysParameter> paramList = new ArrayList<SysParameter>();
                    SysParameter sysParam;
                    AppParam appParam;
                    for (int i = 0; i < RESULT.size(); i++) {
                        jsonObj = RESULT.get(i).getAsJsonObject();

                        if (jsonObj != null) {
                            String MODCODE = ObjectJsonUtils.JSON_String(jsonObj, "MODCODE");
                            int paramNO = ObjectJsonUtils.JSON_Int(jsonObj, "PARAMNO");
                            String paramValue = ObjectJsonUtils.JSON_String(jsonObj, "PARAMVALUE");
                            String paramName = ObjectJsonUtils.JSON_String(jsonObj, "PARAMNAME");

                            // APP rows only update application parameters that already exist
                            // locally. Numbers listed in GENESIS.bad_app_param are skipped, as are
                            // parameters marked IsSystem "Y". Missing ones are never created.
                            if (MODCODE.equalsIgnoreCase("APP")) {
                                if (
                                        !Arrays.stream(GENESIS.bad_app_param)
                                                .anyMatch(pno -> pno == paramNO)
                                ) {
                                    appParam = myDB.getAppParam("SYS", "SYS", paramNO);
                                    if (appParam != null && !appParam.IsSystem.equalsIgnoreCase("Y")) {
                                        myDB.updateAppParam("SYS", "SYS", paramNO, paramValue);
                                    }
                                }
                            } else {
                                sysParam = new SysParameter();

                                sysParam.CO = ObjectJsonUtils.JSON_String(jsonObj, "CO");
                                sysParam.Branch = ObjectJsonUtils.JSON_String(jsonObj, "BRANCH");
                                sysParam.MODCODE = MODCODE;
                                sysParam.paramNO = paramNO;
                                sysParam.paramValue = paramValue;
                                sysParam.paramName = paramName;

                                // Rows with a parameter number of zero or less are dropped.
                                if (sysParam.paramNO > 0) {
                                    if (remove_old_data)
                                        paramList.add(sysParam);
                                    else
                                        myDB.updateSysParameter(sysParam);
                                }
                            }
                        }
                    } //RESULT LOOP

                    //if remove old data; then insert everything in one batch
                    if (remove_old_data)
                        myDB.createSysParameter(paramList);

                    page_no++;
                }

            } while (page_no <= TOTAL_PAGES && !has_erros);
            // A success line is written only when the server reported at least one row.
            if (RESULT_TOTAL > 0) {
                import_success.append("Parameters <strong>").append(RESULT_TOTAL).append("</strong> Imported!").append("<br/>");
            }

            //Import User Access

            List<SysUser> UserList = myDB.getSysUsers();
            // The codes of every local user are sent so that the server returns access and
            // parameters for those users only.
            JSONArray UserCodeList = new JSONArray();
            List<SysAccess> sysAccessList = new ArrayList<SysAccess>();
            List<SysParameter> sysParamList = new ArrayList<SysParameter>();
            SysAccess sysAccess;
            SysParameter sysParam;

            for (SysUser sysUser : UserList) {
                UserCodeList.put(sysUser.USERCODE);
            }

            // With no local users, both user sections are skipped entirely and no request is made.
            if (UserCodeList.length() > 0) {
                //Set default values for paging
                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;

                do {
                    try {

                        dlg.publishStatus("Importing <strong>User Access ["
                                + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "")
                                + "]*1000</strong>...");

                        //Build URL
                        FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/USER-ACCESS");
                        params = RequestParamsFactory.create();
                        params.put("co_code", CO);
                        params.put("branch_code", BRANCH);
                        params.put("page", String.valueOf(page_no));
                        params.put("pagemax", PAGE_MAX_STR);
                        params.put("pagination", "Y");
                        if (mem_reset)
                            params.put("mem-reset", "Y");

                        params = GENESIS.connection.AddGlobalParams(params, false);

                        MainPost = GENESIS.connection.getMainPostObject();
                        MainPost.put("usercodes", UserCodeList);

                        mainPostBody = mainPostBody;

                        obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);

                        if (obj_result == null) {
                            has_erros = true;
                            continue;
                        }

                        if (!ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            has_erros = true;
                            import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE")).append("<br/>");
                            // Same as the null case: the loop test sees has_erros and the section
                            // ends.
                            continue;
                        }

                        if (obj_result.get("RESULT") instanceof JsonArray) {
                            RESULT = obj_result.getAsJsonArray("RESULT");

                            TOTAL_PAGES = ObjectJsonUtils.JSON_Int(obj_result, "TOTAL_PAGES");
                            RESULT_TOTAL = ObjectJsonUtils.JSON_Int(obj_result, "RESULT_TOTAL");
                            page_no = ObjectJsonUtils.JSON_Int(obj_result, "PAGE");

                            for (int i = 0; i < RESULT.size(); i++) {
                                jsonObj = RESULT.get(i).getAsJsonObject();

                                if (jsonObj != null) {
                                    sysAccess = new SysAccess();

                                    sysAccess.CO = CO;
                                    sysAccess.Branch = BRANCH;
                                    sysAccess.MODCODE = ObjectJsonUtils.JSON_String(jsonObj, "MODCODE");
                                    sysAccess.USERCODE = ObjectJsonUtils.JSON_String(jsonObj, "USERCODE");
                                    // These rows belong to a user, so the usergroup is left empty.
                                    // The usergroup sections do the opposite.
                                    sysAccess.USERGROUP = "";
                                    sysAccess.AccessNO = ObjectJsonUtils.JSON_Int(jsonObj, "ACCESSNO");
                                    sysAccess.AccessValue = ObjectJsonUtils.JSON_String(jsonObj, "OPTIONS");
                                    //if no access set N
                                    sysAccess.AccessValue = (sysAccess.AccessValue.isEmpty() ? "N" : sysAccess.AccessValue);

                                    // Access numbers of zero or less are not stored.
                                    if (sysAccess.AccessNO > 0) {
                                        if (remove_old_data)
                                            sysAccessList.add(sysAccess);
                                        else
                                            myDB.updateSysUserAccess(sysAccess, true);
                                    }
                                }
                            } //RESULT LOOP

                            page_no++;
                        }
                    } catch (Exception e) {
                        has_erros = true;
                        import_errors.append(e.getMessage()).append("<br/>");
                    }

                } while (page_no <= TOTAL_PAGES && !has_erros);

                if (RESULT_TOTAL > 0) {
                    import_success.append("User Access <strong>").append(RESULT_TOTAL).append("</strong> Imported!").append("<br/>");
                }

                //if remove old data; then insert everything in one batch
                if (remove_old_data)
                    myDB.createSysUserAccess(sysAccessList);

                //Set default values for paging
                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;

                do {
                    try {
                        dlg.publishStatus("Importing <strong>User Parameters ["
                                + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "")
                                + "]*1000</strong>...");

                        //Build URL
                        FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/USER-PARAMETERS");
                        params = RequestParamsFactory.create();
                        params.put("co_code", CO);
                        params.put("branch_code", BRANCH);
                        params.put("page", String.valueOf(page_no));
                        params.put("pagemax", PAGE_MAX_STR);
                        params.put("pagination", "Y");
                        if (mem_reset)
                            params.put("mem-reset", "Y");

                        params = GENESIS.connection.AddGlobalParams(params, false);

                        MainPost = GENESIS.connection.getMainPostObject();
                        MainPost.put("usercodes", UserCodeList);

                        mainPostBody = mainPostBody;

                        obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);

                        if (obj_result == null) {
                            has_erros = true;
                            continue;
                        }

                        if (!ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            has_erros = true;
                            import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE")).append("<br/>");
                            continue;
                        }

                        if (obj_result.get("RESULT") instanceof JsonArray) {
                            RESULT = obj_result.getAsJsonArray("RESULT");

                            TOTAL_PAGES = ObjectJsonUtils.JSON_Int(obj_result, "TOTAL_PAGES");
                            RESULT_TOTAL = ObjectJsonUtils.JSON_Int(obj_result, "RESULT_TOTAL");
                            page_no = ObjectJsonUtils.JSON_Int(obj_result, "PAGE");

                            for (int i = 0; i < RESULT.size(); i++) {
                                jsonObj = RESULT.get(i).getAsJsonObject();

                                if (jsonObj != null) {
                                    sysParam = new SysParameter();

                                    sysParam.CO = CO;
                                    sysParam.Branch = BRANCH;
                                    sysParam.MODCODE = ObjectJsonUtils.JSON_String(jsonObj, "MODCODE");
                                    sysParam.USERCODE = ObjectJsonUtils.JSON_String(jsonObj, "USERCODE");
                                    sysParam.USERGROUP = "";
                                    sysParam.paramNO = ObjectJsonUtils.JSON_Int(jsonObj, "PARAMNO");
                                    sysParam.paramValue = ObjectJsonUtils.JSON_String(jsonObj, "PARAMVALUE");

                                    if (sysParam.paramNO > 0) {
                                        if (remove_old_data)
                                            sysParamList.add(sysParam);
                                        else
                                            myDB.updateSysUserParam(sysParam, true);
                                    }
                                }
                            } //RESULT LOOP

                            page_no++;
                        }
                    } catch (Exception e) {
                        has_erros = true;
                        import_errors.append(e.getMessage()).append("<br/>");
                    }

                } while (page_no <= TOTAL_PAGES && !has_erros);

                if (RESULT_TOTAL > 0) {
                    import_success.append("User Parameters <strong>").append(RESULT_TOTAL).append("</strong> Imported!").append("<br/>");
                }

                //if remove old data; then insert everything in one batch
                if (remove_old_data)
                    myDB.createSysUserParam(sysParamList);
            }

            //Import Usergroup Access

            List<SysUserGroup> UserGroupList = myDB.getSysUserGroups_Active(CO);
            // Only active usergroups of this company are requested. The same list later drives
            // default access generation.
            JSONArray UserGroupCodeList = new JSONArray();
            // New lists are created here so that the user rows, already inserted above, are not
            // inserted a second time with the usergroup batches.
            sysAccessList = new ArrayList<SysAccess>();
            sysParamList = new ArrayList<SysParameter>();

            for (SysUserGroup sysUserGroup : UserGroupList) {
                UserGroupCodeList.put(sysUserGroup.USERGROUP);
            }

            // With no active usergroups, both usergroup sections are skipped.
            if (UserGroupCodeList.length() > 0) {
                //Set default values for paging
                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;

                do {
                    try {
                        dlg.publishStatus("Importing <strong>Usergroup Access ["
                                + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "")
                                + "]*1000</strong>...");

                        //Build URL
                        FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/USERGROUP-ACCESS");
                        params = RequestParamsFactory.create();
                        params.put("co_code", CO);
                        params.put("branch_code", BRANCH);
                        params.put("page", String.valueOf(page_no));
                        params.put("pagemax", PAGE_MAX_STR);
                        params.put("pagination", "Y");
                        if (mem_reset)
                            params.put("mem-reset", "Y");

                        params = GENESIS.connection.AddGlobalParams(params, false);

                        MainPost = GENESIS.connection.getMainPostObject();
                        MainPost.put("usergroups", UserGroupCodeList);

                        mainPostBody = mainPostBody;

                        obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);

                        if (obj_result == null) {
                            has_erros = true;
                            continue;
                        }

                        if (!ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            has_erros = true;
                            import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE")).append("<br/>");
                            continue;
                        }

                        if (obj_result.get("RESULT") instanceof JsonArray) {
                            RESULT = obj_result.getAsJsonArray("RESULT");

                            TOTAL_PAGES = ObjectJsonUtils.JSON_Int(obj_result, "TOTAL_PAGES");
                            RESULT_TOTAL = ObjectJsonUtils.JSON_Int(obj_result, "RESULT_TOTAL");
                            page_no = ObjectJsonUtils.JSON_Int(obj_result, "PAGE");

                            for (int i = 0; i < RESULT.size(); i++) {
                                jsonObj = RESULT.get(i).getAsJsonObject();

                                if (jsonObj != null) {
                                    sysAccess = new SysAccess();

                                    sysAccess.CO = CO;
                                    sysAccess.Branch = BRANCH;
                                    sysAccess.MODCODE = ObjectJsonUtils.JSON_String(jsonObj, "MODCODE");
                                    // Usergroup rows carry an empty user code, the reverse of the
                                    // user access rows.
                                    sysAccess.USERCODE = "";
                                    sysAccess.USERGROUP = ObjectJsonUtils.JSON_String(jsonObj, "USERGROUP");
                                    sysAccess.AccessName = ObjectJsonUtils.JSON_String(jsonObj, "ACCESSNAME");
                                    sysAccess.AccessNO = ObjectJsonUtils.JSON_Int(jsonObj, "ACCESSNO");
                                    sysAccess.AccessValue = ObjectJsonUtils.JSON_String(jsonObj, "OPTIONS");
                                    //if no access set N
                                    sysAccess.AccessValue = (sysAccess.AccessValue.isEmpty() ? "N" : sysAccess.AccessValue);

                                    if (sysAccess.AccessNO > 0) {
                                        if (remove_old_data)
                                            sysAccessList.add(sysAccess);
                                        else
                                            myDB.updateSysUserGroupAccess(sysAccess, true);
                                    }
                                }
                            } //RESULT LOOP

                            page_no++;
                        }
                    } catch (Exception e) {
                        has_erros = true;
                        import_errors.append(e.getMessage()).append("<br/>");
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);

                if (RESULT_TOTAL > 0) {
                    import_success.append("Usergroup Access <strong>").append(RESULT_TOTAL).append("</strong> Imported!").append("<br/>");
                }

                //if remove old data; then insert everything in one batch
                if (remove_old_data)
                    myDB.createSysUserGroupAccess(sysAccessList);

                //Set default values for paging
                page_no = 1;
                TOTAL_PAGES = 1;
                RESULT_TOTAL = 0;
                has_erros = false;

                do {
                    try {
                        dlg.publishStatus("Importing <strong>Usergroup Parameters ["
                                + page_no + (TOTAL_PAGES > 1 ? "/" + TOTAL_PAGES : "")
                                + "]*1000</strong>...");

                        //Build URL
                        FullURL = Utils.CombineURL(API_URL, "LOCAL-GET/USERGROUP-PARAMETERS");
                        params = RequestParamsFactory.create();
                        params.put("co_code", CO);
                        params.put("branch_code", BRANCH);
                        params.put("page", String.valueOf(page_no));
                        params.put("pagemax", PAGE_MAX_STR);
                        params.put("pagination", "Y");
                        if (mem_reset)
                            params.put("mem-reset", "Y");

                        params = GENESIS.connection.AddGlobalParams(params, false);

                        MainPost = GENESIS.connection.getMainPostObject();
                        MainPost.put("usergroups", UserGroupCodeList);

                        obj_result = GENESIS.connection.web.HttpRequestJsonObject(FullURL, params, mainPostBody);

                        if (obj_result == null) {
                            has_erros = true;
                            continue;
                        }

                        if (!ObjectJsonUtils.JSON_String(obj_result, "CODE").equalsIgnoreCase("0")) {
                            has_erros = true;
                            import_errors.append(ObjectJsonUtils.JSON_String(obj_result, "MESSAGE")).append("<br/>");
                            continue;
                        }

                        if (obj_result.get("RESULT") instanceof JsonArray) {
                            RESULT = obj_result.getAsJsonArray("RESULT");

                            TOTAL_PAGES = ObjectJsonUtils.JSON_Int(obj_result, "TOTAL_PAGES");
                            RESULT_TOTAL = ObjectJsonUtils.JSON_Int(obj_result, "RESULT_TOTAL");
                            page_no = ObjectJsonUtils.JSON_Int(obj_result, "PAGE");

                            for (int i = 0; i < RESULT.size(); i++) {
                                jsonObj = RESULT.get(i).getAsJsonObject();

                                if (jsonObj != null) {
                                    sysParam = new SysParameter();

                                    sysParam.CO = CO;
                                    sysParam.Branch = BRANCH;
                                    sysParam.MODCODE = ObjectJsonUtils.JSON_String(jsonObj, "MODCODE");
                                    sysParam.USERCODE = "";
                                    // The name starts empty and is filled from the common
                                    // parameter table when a match is found.
                                    sysParam.paramName = "";
                                    sysParam.USERGROUP = ObjectJsonUtils.JSON_String(jsonObj, "USERGROUP");
                                    sysParam.paramNO = ObjectJsonUtils.JSON_Int(jsonObj, "PARAMNO");
                                    sysParam.paramValue = ObjectJsonUtils.JSON_String(jsonObj, "PARAMVALUE");

                                    //Find Param name
                                    if (sysParam.paramNO > 0) {
                                        try {
                                            // The lookup uses type "U" with the row's module and
                                            // number. A failed lookup is only logged, and the row
                                            // is still stored with an empty name.
                                            CommonSysParams commonSysParams = myDB.getSysCommonParameter("U", sysParam.MODCODE, sysParam.paramNO);
                                            if (commonSysParams != null)
                                                sysParam.paramName = commonSysParams.PARMNAME;
                                        } catch (Exception e) {
                                            Log.e("IMPORT", "{COMMON-PARAMETERS}" + e.getMessage());
                                        }

                                        if (remove_old_data)
                                            sysParamList.add(sysParam);
                                        else
                                            myDB.updateSysUserGroupParam(sysParam, true);
                                    }
                                }
                            } //RESULT LOOP

                            page_no++;
                        }
                    } catch (Exception e) {
                        has_erros = true;
                        import_errors.append(e.getMessage()).append("<br/>");
                    }
                } while (page_no <= TOTAL_PAGES && !has_erros);

                // The count reported is the server total from the last successful reply.
                if (RESULT_TOTAL > 0) {
                    import_success.append("Usergroup Parameters <strong>").append(RESULT_TOTAL).append("</strong> Imported!").append("<br/>");
                }

                //if remove old data; then insert everything in one batch
                if (remove_old_data)
                    myDB.createSysUserGroupParam(sysParamList);
            }

            //Generate Default Access
            List<SysAccess> sysAccesses_APP = myDB.getSysUserGroupAccesses("SYS", "SYS", "SYS", "APP");
            for (SysUserGroup ug : UserGroupList) {
                Utils.GenerateDefaultAccess(myDB, CO, BRANCH, ug.USERGROUP, sysAccesses_APP);
            }
        } else {
            // This message goes into the existing import_success builder. Nothing was imported in
            // this branch, so only this line is reported.
            import_success.append("Skip Imported!").append("<br/>");
        }

        // Errors and successes from all sections are reported together, each entry ending in a
        // line break.
        StatusUpdate(2, import_errors.toString(), import_success.toString());
    }

}
