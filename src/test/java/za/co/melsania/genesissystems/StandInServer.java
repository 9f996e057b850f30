package za.co.melsania.genesissystems;

import android.content.Context;

import java.util.List;

import standin.GenesisApiServer;
import za.co.melsania.genesissystems.control.ServerConnection;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.model.AppParam;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.model.SysParameter;

/**
 * Test helper: starts the Genesis API server stand-in (stubs/standin) on a free port and points the
 * app at it the way a registration does: a profile for the app with ServerProtocol "http://" and
 * ServerHost "127.0.0.1:port" (saved and made current, with a new GENESIS.connection), and the
 * settings that hold the other outside hosts (Shop2Shop card service 224, genChat 186, PayCloud 710,
 * DisplayDeck 752) set to the stand-in. Stop the server after the test.
 */
public final class StandInServer {
    private StandInServer() {
    }

    public static GenesisApiServer start(Context context, String appId, String co, String branch) throws Exception {
        GenesisApiServer server = GenesisApiServer.start(0);
        GENESIS.CURRENT_APPID = appId;
        AppProfile profile = new AppProfile();
        profile.AppID = appId;
        profile.CO = co;
        profile.BRANCH = branch;
        profile.ServerCode = "STANDIN";
        profile.PROFILE_GROUP = "GENESIS";
        profile.ServerProtocol = "http://";
        profile.ServerHost = "127.0.0.1:" + server.port();
        hubDB db = hubDB.getInstance(context);
        db.createAppProfile(profile);
        GENESIS.CurrentProfile = profile;
        GENESIS.connection = new ServerConnection(context);
        String url = server.url();
        setSys(db, profile, 224, url + "S2S/");
        setSys(db, profile, 186, url + "GENCHAT");
        setApp(db, 710, url + "PAYCLOUD/");
        setApp(db, 752, url + "DISPLAYDECK/api");
        return server;
    }

    private static void setSys(hubDB db, AppProfile profile, int no, String value) {
        SysParameter p = new SysParameter();
        p.CO = profile.CO;
        p.Branch = profile.BRANCH;
        p.MODCODE = "SYS";
        p.paramNO = no;
        p.paramValue = value;
        db.createSysParameter(List.of(p));
        GENESIS.SYS_Param.put(no, value);
    }

    private static void setApp(hubDB db, int no, String value) {
        AppParam p = new AppParam();
        p.CO = "SYS";
        p.MOD = "SYS";
        p.ParamNo = no;
        p.ParamValue = value;
        if (!db.updateAppParam("SYS", "SYS", no, value)) db.createAppParam(p);
        GENESIS.SYSTEM_SETTINGS.put(no, value);
    }
}
