/*
 * Holds one module definition keyed only by MODCODE, with its name, several String settings and
 * two int counters as public mutable fields.
 */
package za.co.melsania.genesissystems.model;

import java.io.Serializable;
import java.util.Objects;

public class SysModule implements Serializable {
    public int RECID;
    public String MODCODE;		            //PK1
    public String MODNAME = "";
    public String DISPLAY = "";
    public String SWOP = "";
    public String EXENAME = "";
    public int ACCESSNO;
    public String MONTHEND = "";
    public int PARAMNO;

    @Override
    public boolean equals ( Object o ) {
        // Equality and hashing both reach MODCODE through null-safe Objects calls, so a module
        // built with a null code still compares and hashes without error.
        if ( o == null || getClass() != o.getClass() ) return false;
        SysModule sysModule = (SysModule) o;
        return Objects.equals( MODCODE, sysModule.MODCODE );
    }

    @Override
    public int hashCode () {
        return Objects.hashCode( MODCODE );
    }

    public SysModule () {
        MODCODE = "";
        MODNAME = "";
        DISPLAY = "";
        SWOP = "";
        EXENAME = "";
        MONTHEND = "";
    }

    /**
     * The other Strings keep their empty-text initializers and the ints stay 0.
     */
    public SysModule ( String MODCODE ) {
        this.MODCODE = MODCODE;
    }

    public SysModule ( String MODCODE, String MODNAME ) {
        this.MODCODE = MODCODE;
        this.MODNAME = MODNAME;
    }
}
