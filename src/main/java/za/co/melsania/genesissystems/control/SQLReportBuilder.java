/*
 * Turns a ReportTemplate into one SQL SELECT string, or returns the template's raw query when its
 * build type is RAW. build gathers columns, joins, a WHERE clause from JSON filters plus up to
 * five equality parameters, and optional GROUP BY/HAVING, ORDER BY and LIMIT. buildFilterSql and
 * GenerateFilter render the JSON filter lists for both WHERE and HAVING. assignGlobalVariables is
 * separate: it replaces @-named placeholders in a finished query with quoted values.
 */
package za.co.melsania.genesissystems.control;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import za.co.melsania.genesissystems.model.ReportTemplate;

public class SQLReportBuilder {

    /**
     * P1..P5 must be non-null whenever the matching template PARAM column is set, because
     * appendParams calls isEmpty on them. A column or join definition that fails to parse is
     * logged and skipped, and the query is still built from whatever was gathered.
     */
    public static String build(ReportTemplate template,String P1,String P2,String P3,String P4,String P5) {
        if(template.BuildType.equalsIgnoreCase("RAW")) return template.RawQuery;

        StringBuilder SQL = new StringBuilder();
        StringBuilder SQL_JOINS = new StringBuilder();
        StringBuilder SQL_FILTER = new StringBuilder();
        StringBuilder SQL_HAVING_FILTER = new StringBuilder();
        JSONArray JARR;
        JSONObject JOBJ;

        StringBuilder SELECT_COLS = new StringBuilder();
        try{
            // A JSON array contributes the string form of each element. Any other text is split on
            // commas and rejoined, so "a.x,b.y" stays "a.x,b.y".
            if(ObjectJsonUtils.isValidJson(template.COLUMNS)){
                JARR = new JSONArray(template.COLUMNS);
                for (int i = 0; i < JARR.length(); i++) {
                    Object jobj = JARR.get(i);
                    if (jobj != null) {
                        if (SELECT_COLS.length() > 0) SELECT_COLS.append(',');
                        SELECT_COLS.append(jobj);
                    } else {
                        Log.e("SQL_REPORT_COLUMNS", "NOT COLUMN FOUND");
                    }
                }

            }else{
                String[] colsSplits = template.COLUMNS.split(",");
                for (String s : colsSplits) {
                    if (SELECT_COLS.length() > 0)
                        SELECT_COLS.append(',');
                    SELECT_COLS.append(s);
                }
            }

        }catch (Exception e){
            Log.e("SQL_REPORT_COLUMNS",e.getMessage());
        }

        try{
            // Each join object renders as "<type> JOIN <table> <table_prefix> ON <on> ". For
            // example, {"type":"LEFT","table":"Items","table_prefix":"T1","on":"T1.id=T0.item_id"}
            // gives "LEFT JOIN Items T1 ON T1.id=T0.item_id ".
            if(ObjectJsonUtils.isValidJson(template.JOINS)) {
                JARR = new JSONArray(template.JOINS);

                for(int i=0;i<JARR.length();i++) {
                    JOBJ = JARR.getJSONObject(i);
                    if (JOBJ != null) {
                        SQL_JOINS.append(ObjectJsonUtils.JSON_String(JOBJ,"type"))
                                .append(" JOIN ")
                                .append(ObjectJsonUtils.JSON_String(JOBJ,"table"))
                                .append(' ')
                                .append(ObjectJsonUtils.JSON_String(JOBJ,"table_prefix"))
                                .append(" ON ")
                                .append(ObjectJsonUtils.JSON_String(JOBJ,"on"))
                                .append(' ');
                    }
                }
            }
        }catch (Exception e){
            Log.e("SQL_REPORT_JOINS",e.getMessage());
        }


        SQL.append("SELECT ");
        // With no columns parsed, every column of the base table is selected through its fixed
        // alias T0.
        if(SELECT_COLS.length()==0){
            SQL.append("T0.* ");
        }else{
            SQL.append(SELECT_COLS).append(' ');
        }
        SQL.append("FROM ")
                .append(template.BASE_TABLE)
                .append(" T0 ")
                .append(SQL_JOINS)
                .append(' ');

        SQL_FILTER = buildFilterSql(template.FILTERS,"SQL_REPORT_FILTERS");

        // Starting with "1=1" lets the filters and each parameter be prefixed with " AND " without
        // checking whether a condition already came first.
        StringBuilder WHERE_CLAUSE = new StringBuilder("WHERE 1=1");
        if(!SQL_FILTER.toString().isEmpty()) WHERE_CLAUSE.append(" AND ").append(SQL_FILTER);
        appendParams(WHERE_CLAUSE,template,P1,P2,P3,P4,P5);
        SQL.append(WHERE_CLAUSE).append(' ');


        if(isNotNull(template.GROUP_BY)) {
            SQL.append("GROUP BY ").append(template.GROUP_BY).append(' ');
            // HAVING is emitted only alongside GROUP BY and only when group filters exist. The
            // same five parameters are appended again here, so each set parameter appears in both
            // WHERE and HAVING.
            if(template.GROUP_BY_FILTERS!=null&&!template.GROUP_BY_FILTERS.isEmpty()){
                SQL_HAVING_FILTER = buildFilterSql(template.GROUP_BY_FILTERS,"SQL_REPORT_HAVING");
                StringBuilder HAVING_CLAUSE = new StringBuilder("HAVING 1=1");
                if(!SQL_HAVING_FILTER.toString().isEmpty()) HAVING_CLAUSE.append(" AND ").append(SQL_HAVING_FILTER);
                appendParams(HAVING_CLAUSE,template,P1,P2,P3,P4,P5);
                SQL.append(HAVING_CLAUSE).append(' ');
            }
        }

        if(isNotNull(template.ORDER_BY)) SQL.append("ORDER BY ").append(template.ORDER_BY).append(' ');

        // A zero or negative limit leaves the result unbounded.
        if(template.LIMITS>0)SQL.append("LIMIT ").append(template.LIMITS).append(' ');
        return SQL.toString();
    }

    /**
     * Each of the five slots adds " AND <column>=<quoted value>", but only when the template names
     * a column and the caller's value is non-empty. For example, PARAM1 "T0.branch" with p1 "B1"
     * appends " AND T0.branch=" followed by Utils.QuotedStr("B1").
     */
    private static void appendParams(StringBuilder SQL, ReportTemplate TPL,String p1,String p2,String p3,String p4,String p5){

        if(isNotNull(TPL.PARAM1)){
            if(!p1.isEmpty()){
                SQL.append(" AND ")
                        .append(TPL.PARAM1)
                        .append("=")
                        .append(Utils.QuotedStr(p1));
            }
        }

        if(isNotNull(TPL.PARAM2)){
            if(!p2.isEmpty()){
                SQL.append(" AND ")
                        .append(TPL.PARAM2)
                        .append("=")
                        .append(Utils.QuotedStr(p2));
            }
        }

        if(isNotNull(TPL.PARAM3)){
            if(!p3.isEmpty()){
                SQL.append(" AND ")
                        .append(TPL.PARAM3)
                        .append("=")
                        .append(Utils.QuotedStr(p3));
            }
        }
        if(isNotNull(TPL.PARAM4)){
            if(!p4.isEmpty()){
                SQL.append(" AND ")
                        .append(TPL.PARAM4)
                        .append("=")
                        .append(Utils.QuotedStr(p4));
            }
        }

        if(isNotNull(TPL.PARAM5)){
            if(!p5.isEmpty()){
                SQL.append(" AND ")
                        .append(TPL.PARAM5)
                        .append("=")
                        .append(Utils.QuotedStr(p5));
            }
        }
    }


    private static boolean isNotNull(String value){
        return value!=null&&!value.isEmpty();
    }

    /**
     * Each filter object may carry relation, group, group_relation, type, field, value and
     * value_data_type. Ungrouped filters are chained in array order, each joined by its own
     * relation, which defaults to AND. Grouped filters are collected per group name and appended
     * afterwards in parentheses. If parsing fails partway, the text built so far is still
     * returned.
     */
    private static StringBuilder buildFilterSql(String filterString, String TAG) {
        Map<String, StringBuilder> groupConditions = new HashMap<String, StringBuilder>();
        Map<String, String> groupRelations = new HashMap<String, String>();
        StringBuilder SQL_FILTER = new StringBuilder();
        JSONArray filtersArray;
        JSONObject FILTER;
        try {
            if(ObjectJsonUtils.isValidJson(filterString)) {
                filtersArray = new JSONArray(filterString);
                for (int i = 0; i < filtersArray.length(); i++) {
                    FILTER = filtersArray.getJSONObject(i);
                    if (FILTER != null) {
                        String relation = ObjectJsonUtils.JSON_String(FILTER,"relation");
                        if(relation.isEmpty()) relation = "AND";

                        String group = ObjectJsonUtils.JSON_String(FILTER,"group");
                        String groupRelation = ObjectJsonUtils.JSON_String(FILTER,"group_relation");
                        if(groupRelation.isEmpty()) groupRelation = "AND";


                        String operation = ObjectJsonUtils.JSON_String(FILTER,"type");
                        String fieldName = ObjectJsonUtils.JSON_String(FILTER,"field");
                        String fieldValue = ObjectJsonUtils.JSON_String(FILTER,"value");
                        String fieldDataType = ObjectJsonUtils.JSON_String(FILTER,"value_data_type");

                        // Worked example:
                        // [{field:a,type:IS_NULL},{group:g,relation:OR,field:b,type:IS_NULL},{group:g,group_relation:OR,field:c,type:IS_NOT_NULL}]
                        // yields "a IS NULL  OR (b IS NULL  OR c IS NOT NULL ) ".
                        if (!group.isEmpty()) {
                            StringBuilder groupSb = groupConditions.get(group);
                            if (groupSb == null) groupSb = new StringBuilder();

                            // Inside a group, the separator comes from the group_relation of the
                            // filter being added, not from the first one.
                            if (groupSb.length() > 0)
                                groupSb.append(' ').append(groupRelation).append(' ');

                            GenerateFilter(groupSb, operation, fieldName, fieldValue, fieldDataType);
                            groupConditions.put(group, groupSb);

                            // Only the first filter seen for a group decides how the whole group
                            // joins the outer conditions.
                            if (!groupRelations.containsKey(group))
                                groupRelations.put(group, relation);
                        } else {
                            if (SQL_FILTER.length() > 0) SQL_FILTER.append(' ').append(relation).append(' ');
                            GenerateFilter(SQL_FILTER, operation, fieldName, fieldValue, fieldDataType);
                        }
                    }
                }
            }

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        // Append groupped conditions with their relations
        for (String group : groupConditions.keySet()) {
            // Groups come out in HashMap iteration order, which need not match their order in the
            // array.
            String groupRelation = groupRelations.get(group);
            if (groupRelation == null || groupRelation.isEmpty()) groupRelation = "AND"; // Default to AND if no relation is specified
            if (SQL_FILTER.length() > 0) SQL_FILTER.append(' ').append(groupRelation).append(' ');
            SQL_FILTER.append('(').append(groupConditions.get(group)).append(") ");
        }
        return SQL_FILTER;
    }
    /**
     * Writes one condition into sb, each followed by a trailing space. Operations the switch does
     * not list append nothing.
     */
    private static void GenerateFilter(StringBuilder sb, String operation, String fieldName, String fieldValue, String fieldDataType) {
        operation = normalizeOp(operation);
        switch (operation) {
            case ">":
            case "<":
            case ">=":
            case "<=":
            case "=":
            case "<>":
                sb.append(fieldName)
                        .append(' ').append(operation).append(' ');
                // Comparison values are quoted unless Utils.isNumber accepts them or the data type
                // is JOIN, which lets a column be compared with another column. A data type of
                // STRING forces quoting even for numbers, so "5" with STRING becomes a quoted
                // literal.
                boolean toQuotes = (!Utils.isNumber(fieldValue) && !fieldDataType.equalsIgnoreCase("JOIN")) || fieldDataType.equalsIgnoreCase("STRING");
                sb.append((toQuotes ? Utils.QuotedStr(fieldValue) : fieldValue)).append(' ');
                break;
            case "IN":
            case "NOT_IN":
                // The value is split on commas without trimming. Each piece stays bare only when
                // numeric and not typed STRING; "1,x" gives "(1,'x')" if QuotedStr adds single
                // quotes.
                String[] inArray = fieldValue.split(",");
                StringBuilder inClause = new StringBuilder();
                for (String value : inArray) {
                    if (inClause.length() > 0) inClause.append(',');
                    if (Utils.isNumber(value) && !fieldDataType.equalsIgnoreCase("STRING")) {
                        inClause.append(value);
                    } else {
                        inClause.append(Utils.QuotedStr(value));
                    }
                }
                String notQ = (operation.equals("NOT_IN")?"NOT IN":"IN");
                sb.append(fieldName).append(' ').append(notQ)
                        .append(" (").append(inClause).append(") ");
                break;

            case "IS_NULL":
                sb.append(fieldName).append(" IS NULL ");
                break;
            case "IS_NOT_NULL":
                sb.append(fieldName).append(" IS NOT NULL ");
                break;
            // The LIKE variants escape the value and add wildcards: START_WITH "ab" gives LIKE
            // 'ab%', END_WITH gives '%ab' and LIKE gives '%ab%'.
            case "START_WITH":
                sb.append(fieldName)
                        .append(" LIKE '")
                        .append(Utils.escapeSql(fieldValue))
                        .append("%' ");
                break;
            case "END_WITH":
                sb.append(fieldName)
                        .append(" LIKE '%")
                        .append(Utils.escapeSql(fieldValue))
                        .append("' ");
                break;
            case "LIKE":
                sb.append(fieldName)
                        .append(" LIKE '%")
                        .append(Utils.escapeSql(fieldValue))
                        .append("%' ");
                break;

            // BETWEEN falls through to the verbatim cases. For BETWEEN, RAW, EXISTS and
            // NOT_EXISTS, the value is inserted as the entire condition and the field is ignored.
            case "BETWEEN":

            case "RAW":
            case "EXISTS":
            case "NOT_EXISTS":
                sb.append(fieldValue).append(' ');
                break;
        }
    }

    /**
     * Maps HTML-escaped operators to plain SQL ones, for example "&lt;=" to "<=". Anything else
     * passes through unchanged.
     */
    private static String normalizeOp(String operation) {
        switch (operation) {
            case "&lt;":
                return "<";
            case "&gt;":
                return ">";
            case "&gt;=":
                return ">=";
            case "&lt;=":
                return "<=";
            case "&lt;&gt;":
                return "<>";
            default:
                return operation;
        }
    }

    public static String assignGlobalVariables(String SQL,Map<String, String> headersPayload){
        final String[] SQL_TEMP = {SQL};
        headersPayload.entrySet().stream()
                .sorted((a, b) -> Integer.compare(varLength(b.getKey()), varLength(a.getKey())))
                .forEach(entry -> assignGlobalVariable(SQL_TEMP, entry.getKey(), entry.getValue()));
        return SQL_TEMP[0];
    }
    private static int varLength(String globalVar){
        return globalVar.startsWith("@") ? globalVar.length() : globalVar.length() + 1;
    }
    private static void assignGlobalVariable(String[] SQL,String globalVar,String value){
        if(!globalVar.startsWith("@")) globalVar ="@"+globalVar;

        // String.replace swaps every literal occurrence without regex, including occurrences
        // inside longer names that were not replaced earlier.
        SQL[0] = SQL[0].replace(globalVar,Utils.QuotedStr(value));
    }
}
