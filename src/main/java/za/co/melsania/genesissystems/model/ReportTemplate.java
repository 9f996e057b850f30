/*
 * Describes a stored report definition. It holds the CO, BRANCH and CODE key and the type,
 * database, platform and style settings. The query is kept as text pieces: base table, columns,
 * joins, filters, grouping, ordering and a raw query. It also holds five parameters with labels
 * and LIMITS. hashCode and equals use only the key triple, so two templates that differ in name or
 * columns but share the triple count as one entry in hash-based collections.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;
import java.util.Objects;

public class ReportTemplate implements Serializable
{
    /**
     * RECID and LIMITS are ints that default to 0 and play no part in equality.
     */
    public int    RECID;
    public String CO                   = "";
    public String BRANCH               = "";
    public String CODE                 = "";

    public String REPORT_TYPE          = "";
    public String DATABASE             = "";
    public String DATABASE_SECOND_FILE = "";
    public String PLATFORM             = "";
    public String STYLE                = "";
    public String NAME                 = "";
    public String DESCRIPTION          = "";

    public String BASE_TABLE           = "";
    public String COLUMNS              = "";
    public String JOINS                = "";
    public String FILTERS              = "";
    public String GROUP_BY             = "";
    public String GROUP_BY_FILTERS     = "";
    public String ORDER_BY             = "";
    public String DTODATE              = "";
    public String DTOTIME              = "";
    public String DTOUSER              = "";
    public String IsSystem             = "";
    public String PARAM1               = "";
    public String PARAM2               = "";
    public String PARAM3               = "";
    public String PARAM4               = "";
    public String PARAM5               = "";
    public String LABEL_PARAM1         = "";
    public String LABEL_PARAM2         = "";
    public String LABEL_PARAM3         = "";
    public String LABEL_PARAM4         = "";
    public String LABEL_PARAM5         = "";
    public String BuildType            = "";
    public String RawQuery             = "";
    public int    LIMITS;

    /**
     * Sets only the three key fields and NAME, and every other String keeps its empty default.
     * Null arguments are stored as given, which Objects.hash and Objects.equals tolerate.
     */
    public ReportTemplate(String co, String branch, String code, String name)
    {
        this.CO     = co;
        this.BRANCH = branch;
        this.CODE   = code;
        this.NAME   = name;
    }

    /**
     * Uses the same three fields as equals, so the two stay consistent. Changing CO, BRANCH or
     * CODE after the object is placed in a HashSet or used as a map key leaves it filed under the
     * old hash.
     */
    @Override
    public int hashCode()
    {
        return Objects.hash(this.CO, this.BRANCH, this.CODE);

    }

    /**
     * The getClass test means an instance of a subclass is never equal to a plain ReportTemplate.
     */
    @Override
    public boolean equals(Object o)
    {
        if (o == null || getClass() != o.getClass()) return false;
        ReportTemplate reportTemplate = (ReportTemplate) o;

        return Objects.equals(this.CO    , reportTemplate.CO)     &&
               Objects.equals(this.BRANCH, reportTemplate.BRANCH) &&
               Objects.equals(this.CODE  , reportTemplate.CODE);
    }

    /**
     * Leaves all three key fields empty, so every template built this way equals every other until
     * its keys are set.
     */
    public ReportTemplate() { }

}
