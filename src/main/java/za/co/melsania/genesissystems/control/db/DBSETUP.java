/*
 * Builds and upgrades the app's SQLite database from an XML asset that describes tables, columns,
 * indexes and seed rows. On create or upgrade, performUpdate parses the asset and lets
 * processTables create missing tables, add missing columns and rebuild every listed index. The
 * seed rows under DATABASE/RECORDS are then passed to insert helpers, each of which adds a row
 * only when no row with the same key exists. On upgrade, a second pass also refreshes chosen
 * fields of parameter and group-access rows. Everything runs inside one transaction, so an
 * exception logs and rolls back the whole update.
 */
package za.co.melsania.genesissystems.control.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.InputStream;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;

/**
 * The version given to the constructor decides whether the helper calls onCreate or onUpgrade, and
 * both run the same XML-driven performUpdate.
 */
public class DBSETUP extends SQLiteOpenHelper
{
    /**
     * Asset path of the XML definition, opened again on every create and upgrade.
     */
    private final String DB_FILE;
    /**
     * Passed to the superclass as the database name, used as the log tag, and compared
     * case-insensitively with "core.db" in onUpgrade.
     */
    private final String DB_NAME;
    /**
     * Used only to reach the assets holding DB_FILE.
     */
    private final Context context;

    public DBSETUP(Context context, String dbName, int version, String dbFile)
    {
        // The cursor factory is null, so the default cursor is used.
        super(context, dbName, null, version);
        this.context = context;
        this.DB_FILE = dbFile;
        this.DB_NAME = dbName;
    }

    private Set<String> getColumnNames(SQLiteDatabase db, String tableName)
    {
        Set<String> columns = new HashSet<>();
        try
        {
            try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null))
            {
                int nameIndex = cursor.getColumnIndex("name");
                if (nameIndex != -1)
                {
                    while (cursor.moveToNext())
                    {
                        String columnName = cursor.getString(nameIndex);
                        columns.add(columnName.toLowerCase());
                    }
                }
            }
        } catch (Exception e)
        {
            Log.e(DB_NAME, "Error getting columns for " + tableName, e);
        }
        return columns;
    }

    public void deleteAllIndexes(SQLiteDatabase db, String tableName)
    {
        try
        {
            try (Cursor cursor = db.rawQuery("PRAGMA index_list(" + tableName + ");", null))
            {
                int nameIndex = cursor.getColumnIndex("name");
                if (nameIndex != -1)
                {
                    while (cursor.moveToNext())
                    {
                        String indexName = cursor.getString(nameIndex);
                        db.execSQL("DROP INDEX IF EXISTS " + indexName + ";");
                    }
                }
            }
        } catch (Exception e)
        {
            Log.e(DB_NAME, "Error deleting indexes for " + tableName, e);
        }
    }

    private void performUpdate(SQLiteDatabase db, boolean isUpgrade)
    {
        // The transaction starts before the asset is opened, so a missing or unparsable file also
        // ends in endTransaction without success.
        db.beginTransaction();
        try (InputStream inputStream = context.getAssets().open(DB_FILE))
        {
            // Init DOM Parser variables
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(inputStream);
            XPathFactory xpf = XPathFactory.newInstance();
            XPath xPath = xpf.newXPath();
            // The RECORDS nodes are selected once and shared by both record passes.
            NodeList recordsNodeList = (NodeList) xPath.evaluate("//DATABASE/RECORDS", doc, XPathConstants.NODESET);
            // Tables are processed before the records so that new tables and columns exist when records are inserted.
            processTables(db, doc, xPath);
            processInitialRecords(db, recordsNodeList);
            // The insert pass runs on create and on upgrade; the update pass then refreshes rows
            // that already existed (and rows just inserted) from the same XML.
            if (isUpgrade)
            {
                processUpgradeRecords(db, recordsNodeList);
            }
            // Reached only when no step threw; otherwise endTransaction discards tables, columns,
            // indexes and rows together.
            db.setTransactionSuccessful();
        } catch (Exception ex)
        {
            // The exception is swallowed, so the caller is not told that the update failed.
            Log.e(DB_NAME, "Database update failed", ex);
        } finally
        {
            db.endTransaction();
        }
    }

    /**
     * Walks RECORDS, then table elements, then row elements, and the table element's name picks
     * the insert helper; unknown table names and row element names are not checked and are
     * ignored. For example, <TEMP_PARAMS><ROW num="5" mod="GEN"/></TEMP_PARAMS> reaches
     * insertParam with company "SYS". The timestamps are formatted once, so every row in one pass
     * gets the same values.
     */
    private void processInitialRecords(SQLiteDatabase db, NodeList recordsNodeList)
    {
        Date now = new Date();
        String dto = GENESIS.DTO.format(now);
        String dateStr = GENESIS.dateFormat.format(now);
        String timeStr = GENESIS.timeFormat.format(now);
        for (int k = 0; k < recordsNodeList.getLength(); k++)
        {
            Node recordsNode = recordsNodeList.item(k);
            NodeList childNodes = recordsNode.getChildNodes();
            for (int i = 0; i < childNodes.getLength(); i++)
            {
                Node tableNode = childNodes.item(i);
                // Skips the text and whitespace nodes that DOM places between elements.
                if (tableNode.getNodeType() == Node.ELEMENT_NODE)
                {
                    String tableName = tableNode.getNodeName();
                    NodeList rowNodes = tableNode.getChildNodes();
                    for (int l = 0; l < rowNodes.getLength(); l++)
                    {
                        Node rowNode = rowNodes.item(l);
                        if (rowNode.getNodeType() == Node.ELEMENT_NODE)
                        {
                            Element eElement = (Element) rowNode;
                            switch (tableName)
                            {
                                case "TEMP_AI_TASK":
                                    insertAiTask(db, eElement, dto);
                                    break;
                                case "TEMP_GROUP_ACCESS":
                                    // "SYS" fills CO, BRANCH and USERGROUP alike, which are the
                                    // values updateGroupAccess later matches.
                                    insertGroupAccess(db, eElement, "SYS", dto);
                                    break;
                                case "TEMP_NEWS_TEXTS":
                                    insertNews(db, eElement, dto);
                                    break;
                                case "TEMP_PARAMS":
                                    // "SYS" is used both as company and as DTOUser for seeded
                                    // parameters.
                                    insertParam(db, eElement, "SYS", dateStr, timeStr, "SYS");
                                    break;
                                case "TEMP_TEMPLATES":
                                    insertTemplate(db, eElement, dto);
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    private void processTables(SQLiteDatabase db, Document doc, XPath xPath) throws XPathExpressionException
    {
        // ------- TABLES -------
        NodeList tableNodes = (NodeList) xPath.evaluate("//DATABASE/TABLES/TABLE", doc, XPathConstants.NODESET);
        for (int h = 0; h < tableNodes.getLength(); h++)
        {
            Element tablesElement = (Element) tableNodes.item(h);
            String tableName = tablesElement.getAttribute("name");
            if (tableName.isEmpty()) continue;
            // Create table if it does not exist
            Log.w(DB_NAME, "Updating Table [" + tableName + "]...");
            // A new table gets only RECID, and every other column is added by the ALTER loop
            // below, so new and existing tables go through one code path.
            String createSQL = "CREATE TABLE IF NOT EXISTS " + tableName + "(RECID INTEGER PRIMARY KEY AUTOINCREMENT);";
            db.execSQL(createSQL);
            // Get existing columns
            Set<String> existingColumns = getColumnNames(db, tableName);
            // Process columns
            NodeList columnNodes = tablesElement.getElementsByTagName("COLUMN");
            for (int j = 0; j < columnNodes.getLength(); j++)
            {
                Element columnsElement = (Element) columnNodes.item(j);
                String columnName = columnsElement.getAttribute("name");
                // Existing columns are never altered or dropped, so a datatype changed in the XML
                // does not reach columns that already exist.
                if (!existingColumns.contains(columnName.toLowerCase()))
                {
                    String columnDataType = columnsElement.getAttribute("datatype");
                    String dataType = mapDataType(columnDataType);
                    // No default is given, so rows that already exist get NULL in the new column.
                    String alterSQL = "ALTER TABLE " + tableName + " ADD COLUMN " + columnName + " " + dataType + ";";
                    db.execSQL(alterSQL);
                }
            }
            // Dropping all indexes on this table so that they can be re-created.
            deleteAllIndexes(db, tableName);
            // Process indexes
            NodeList indexNodes = tablesElement.getElementsByTagName("INDEX");
            for (int i = 0; i < indexNodes.getLength(); i++)
            {
                Element indexElement = (Element) indexNodes.item(i);
                String indexName = indexElement.getAttribute("name");
                String unique = indexElement.getAttribute("is_unique");
                NodeList indexColumns = indexElement.getElementsByTagName("INDEX_COLUMN");
                StringBuilder columns = new StringBuilder();
                // Columns are joined in document order, so INDEX_COLUMN elements CO then MODCODE
                // give "(CO, MODCODE)".
                for (int k = 0; k < indexColumns.getLength(); k++)
                {
                    Element indexColumnElement = (Element) indexColumns.item(k);
                    if (columns.length() > 0)
                    {
                        columns.append(", ");
                    }
                    columns.append(indexColumnElement.getAttribute("name"));
                }
                // An index with no INDEX_COLUMN elements is skipped.
                if (columns.length() > 0)
                {
                    // Only is_unique "Y" or "y" gives UNIQUE, and a missing attribute reads as "".
                    // A unique index over duplicate data throws, and the whole update rolls back.
                    String createIndexSQL = "CREATE " + (unique.equalsIgnoreCase("Y") ? "UNIQUE " : "") + "INDEX " + indexName + " ON " + tableName + " (" + columns + ");";
                    db.execSQL(createIndexSQL);
                }
            }
        }
    }

    /**
     * Only TEMP_PARAMS and TEMP_GROUP_ACCESS rows are updated; rows for other tables are only ever
     * inserted when missing.
     */
    private void processUpgradeRecords(SQLiteDatabase db, NodeList rNs)
    {
        Date now = new Date();
        String dto = GENESIS.DTO.format(now);
        String dateStr = GENESIS.dateFormat.format(now);
        String timeStr = GENESIS.timeFormat.format(now);
        for (int k = 0; k < rNs.getLength(); k++)
        {
            Node recordsNode = rNs.item(k);
            NodeList childNodes = recordsNode.getChildNodes();
            for (int i = 0; i < childNodes.getLength(); i++)
            {
                Node tableNode = childNodes.item(i);
                if (tableNode.getNodeType() == Node.ELEMENT_NODE)
                {
                    String tableName = tableNode.getNodeName();
                    NodeList rowNodes = tableNode.getChildNodes();
                    for (int l = 0; l < rowNodes.getLength(); l++)
                    {
                        Node rowNode = rowNodes.item(l);
                        if (rowNode.getNodeType() == Node.ELEMENT_NODE)
                        {
                            Element eElement = (Element) rowNode;
                            if ("TEMP_PARAMS".equals(tableName))
                            {
                                updateParam(db, eElement, dateStr, timeStr);
                            } else if ("TEMP_GROUP_ACCESS".equals(tableName))
                            {
                                updateGroupAccess(db, eElement, dto);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * INSERT ... SELECT ... WHERE NOT EXISTS makes reruns harmless: a row with the same REQUEST,
     * INTENT and TASK is skipped. A row with no task attribute is ignored, and other absent
     * attributes read as empty strings under DOM getAttribute.
     */
    private void insertAiTask(SQLiteDatabase db, Element eElement, String dto)
    {
        String task = eElement.getAttribute("task");
        if (task.isEmpty()) return;
        String request = eElement.getAttribute("request");
        String intent = eElement.getAttribute("intent");
        String sql = "INSERT INTO AITask (REQUEST, INTENT, TASK, DTO) SELECT ?, ?, ?, ? WHERE NOT EXISTS (SELECT 1 FROM AITask WHERE REQUEST = ? AND INTENT = ? AND TASK = ?)";
        db.execSQL(sql, new Object[]{request, intent, task, dto, request, intent, task});
    }

    /**
     * The key is CO, BRANCH, USERGROUP, MODCODE and ACCESSNO. An existing row keeps its
     * ACCESSVALUE; only the name is refreshed later, by updateGroupAccess.
     */
    private void insertGroupAccess(SQLiteDatabase db, Element eElement, String co, String dto)
    {
        String num = eElement.getAttribute("num");
        if (num.isEmpty()) return;
        String sql = "INSERT INTO SysGroupAccess (CO, BRANCH, USERGROUP, MODCODE, ACCESSNO, ACCESSNAME, ACCESSVALUE, DTO) SELECT ?, ?, ?, ?, ?, ?, ?, ? WHERE NOT EXISTS (SELECT 1 FROM SysGroupAccess WHERE CO = ? AND BRANCH = ? AND USERGROUP = ? AND MODCODE = ? AND ACCESSNO = ?)";
        db.execSQL(sql, new Object[]{co, co, co, eElement.getAttribute("mod"), num, eElement.getAttribute("name"), eElement.getAttribute("options"), dto, co, co, co, eElement.getAttribute("mod"), num});
    }

    /**
     * BODY is part of the duplicate check, so edited text in the XML adds a new row beside the old
     * one instead of replacing it.
     */
    private void insertNews(SQLiteDatabase db, Element eElement, String dto)
    {
        String body = eElement.getAttribute("body");
        if (body.isEmpty()) return;
        String category = eElement.getAttribute("category");
        String type = eElement.getAttribute("type");
        String language = eElement.getAttribute("language");
        String sql = "INSERT INTO NewsTexts (CATEGORY, TYPE, BODY, LANGUAGE, DTO) SELECT ?, ?, ?, ?, ? WHERE NOT EXISTS (SELECT 1 FROM NewsTexts WHERE CATEGORY = ? AND TYPE = ? AND LANGUAGE = ? AND BODY = ?)";
        db.execSQL(sql, new Object[]{category, type, body, language, dto, category, type, language, body});
    }

    /**
     * The key is CO, MODCODE and ParamNo, so a parameter that already exists keeps its name and
     * value.
     */
    private void insertParam(SQLiteDatabase db, Element eElement, String co, String dateStr, String timeStr, String dtoUser)
    {
        String num = eElement.getAttribute("num");
        if (num.isEmpty()) return;
        String query = "INSERT INTO APPParam (CO, MODCODE, ParamNo, ParamName, ParamValue, FieldType, FieldDetails, IsSystem, DTODate, DTOTime, DTOUser) SELECT ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? WHERE NOT EXISTS (SELECT 1 FROM APPParam WHERE CO = ? AND MODCODE = ? AND ParamNo = ?)";
        db.execSQL(query, new Object[]{co, eElement.getAttribute("mod"), num, eElement.getAttribute("name"), eElement.getAttribute("value"), eElement.getAttribute("fieldtype"), eElement.getAttribute("fielddetails"), eElement.getAttribute("issystem"), dateStr, timeStr, dtoUser, co, eElement.getAttribute("mod"), num});
    }

    /**
     * Templates are keyed by CODE alone, and with no update pass for them, a changed body for an
     * existing code is not applied.
     */
    private void insertTemplate(SQLiteDatabase db, Element eElement, String dto)
    {
        String code = eElement.getAttribute("code");
        if (code.isEmpty()) return;
        String type = eElement.getAttribute("type");
        String density = eElement.getAttribute("density");
        String description = eElement.getAttribute("description");
        String cmX = eElement.getAttribute("x");
        String cmY = eElement.getAttribute("y");
        String body = eElement.getAttribute("body");
        String issystem = eElement.getAttribute("issystem");
        String sql = "INSERT INTO SysPrintTemplate (CODE, DESCRIPTION, BODY, TYPE, DENSITY, IsSystem, CM_X, CM_Y, DTO) SELECT ?, ?, ?, ?, ?, ?, ?, ?, ? WHERE NOT EXISTS (SELECT 1 FROM SysPrintTemplate WHERE CODE = ?)";
        db.execSQL(sql, new Object[]{code, description, body, type, density, issystem, cmX, cmY, dto, code});
    }

    /**
     * Maps XML type names to SQLite affinities: "nvarchar" gives TEXT, "Decimal" gives REAL, null
     * or "" gives TEXT, and "INTEGER" passes through unchanged. Lowercasing is used only for
     * matching, so pass-through types keep their original spelling.
     */
    private String mapDataType(String dbDataType)
    {
        String sqliteDataType = "TEXT"; // Default type
        if (dbDataType != null && !dbDataType.isEmpty())
        {
            switch (dbDataType.toLowerCase())
            {
                case "varchar":
                case "nvarchar":
                case "varbinary":
                case "nvarbinary":
                    sqliteDataType = "TEXT";
                    break;
                case "float":
                case "double":
                case "decimal":
                    sqliteDataType = "REAL";
                    break;
                default:
                    sqliteDataType = dbDataType; // Keep original if not standard
                    break;
            }
        }
        return sqliteDataType;
    }

    /**
     * Refreshes only ACCESSNAME and DTO, so ACCESSVALUE set since seeding is kept. The num
     * attribute goes through Utils.String2Int and back to text before matching, and only the
     * SYS/SYS/SYS rows written by insertGroupAccess are touched.
     */
    private void updateGroupAccess(SQLiteDatabase db, Element eElement, String dto)
    {
        int accessno = Utils.String2Int(eElement.getAttribute("num"));
        String name = eElement.getAttribute("name");
        String mod = eElement.getAttribute("mod");
        ContentValues contentValues = new ContentValues();
        contentValues.put("ACCESSNAME", name);
        contentValues.put("DTO", dto);
        String whereClause = "CO = 'SYS' AND BRANCH = 'SYS' AND USERGROUP = 'SYS' AND MODCODE = ? AND ACCESSNO = ?";
        String[] whereArgs = new String[]{mod, String.valueOf(accessno)};
        db.update("SysGroupAccess", contentValues, whereClause, whereArgs);
    }

    /**
     * Refreshes the field metadata and stamps of SYS parameters matched on module and number; rows
     * with no match are left as they are.
     */
    private void updateParam(SQLiteDatabase db, Element eElement, String dateStr, String timeStr)
    {
        int paramNo = Utils.String2Int(eElement.getAttribute("num"));
        ContentValues contentValues = new ContentValues();
        contentValues.put("FieldType", eElement.getAttribute("fieldtype"));
        contentValues.put("FieldDetails", eElement.getAttribute("fielddetails"));
        contentValues.put("IsSystem", eElement.getAttribute("issystem"));
        contentValues.put("DTODate", dateStr);
        contentValues.put("DTOTime", timeStr);
        contentValues.put("DTOUser", GENESIS.CURRENT_USERCODE);
        // MODCODE is taken from the row's mod attribute, as in insertParam. ParamName and
        // ParamValue are not overwritten. DTOUser is the current user
        // code, where inserts record "SYS".
        String whereClause = "CO = 'SYS' AND MODCODE = ? AND ParamNo = ?";
        String[] whereArgs = new String[]{eElement.getAttribute("mod"), String.valueOf(paramNo)};
        db.update("APPParam", contentValues, whereClause, whereArgs);
    }

    @Override
    public void onConfigure(SQLiteDatabase db)
    {
        super.onConfigure(db);
        // Write-ahead logging is switched on in onConfigure, which runs before onCreate or
        // onUpgrade use the connection.
        db.enableWriteAheadLogging();
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        Log.w(DB_NAME, "Creating database...");
        // false skips the update pass, since a fresh database has no earlier rows to refresh.
        performUpdate(db, false);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        Log.w(DB_NAME, "Upgrading database from version " + oldVersion +
                " to " + newVersion);

        // performUpdate's transaction is nested in the helper's upgrade transaction: when that update
        // rolls back, so do the trigger delete and the new version, and the upgrade runs again.
        performUpdate(db, true);
        // Clear the APP_PARAM trigger on the core database after an upgrade.
        if (DB_NAME.equalsIgnoreCase("core.db"))
        {
            try
            {
                // The exception is caught here, so a missing AppTrigger table or a failed delete
                // is logged without ending the upgrade.
                db.delete("AppTrigger", "TASK='APP_PARAM'", null);
            } catch (Exception ex)
            {
                Log.e(DB_NAME, "Error deleting AppTrigger", ex);
            }
        }
    }
}
