package za.co.melsania.genesissystems.control;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonTextParser;
import unnamed.Logger3;
import za.co.melsania.genesissystems.model.STKMaster;

/**
 * Lenient accessors and response builders. Every getter swallows exceptions and returns a default
 * instead of throwing, so callers cannot tell a missing key from an unreadable value.
 */
public class ObjectJsonUtils {

    public static double JSON_Double(JsonObject jo, String key) {
        try {
            // The key is uppercased before lookup. Null, JSON null, and a value that cannot be
            // read as a number (for example "abc") all yield 0. A stored 0 and a missing field
            // look the same.
            JsonElement e = resolveJsonElement(jo, key.toUpperCase());
            if (e == null || e.isJsonNull())
                return 0;
            return e.getAsDouble();
        } catch (Exception e) {
        }
        return 0;
    }

    public static float JSON_Float(JsonObject jo, String key) {
        try {
            // Same rules as JSON_Double: uppercased key, and 0 for a missing, null or unreadable
            // value.
            JsonElement e = resolveJsonElement(jo, key.toUpperCase());
            if (e == null || e.isJsonNull())
                return 0;
            return e.getAsFloat();
        } catch (Exception e) {
        }
        return 0;
    }

    public static int JSON_Int(JsonObject jo, String key) {
        try {
            // Same rules as JSON_Double. A value that cannot be read as an int also falls to 0
            // through the catch.
            JsonElement e = resolveJsonElement(jo, key.toUpperCase());
            if (e == null || e.isJsonNull())
                return 0;
            return e.getAsInt();
        } catch (Exception e) {
        }
        return 0;
    }

    public static JsonArray JSON_JSONArray(JsonObject jo, String key) {
        try {
            // Unlike JSON_Int, JSON_Double, JSON_Float and JSON_String, this passes the key as
            // given and does not uppercase it.
            JsonElement e = resolveJsonElement(jo, key);
            // An absent or non-array value gives an empty array. Only an exception during lookup
            // gives null.
            if (e == null || !e.isJsonArray())
                return new JsonArray();
            return e.getAsJsonArray();
        } catch (Exception e) {
        }
        return null;
    }

    public static JSONObject JSON_JSONObject(JSONObject jo, String key) {
        try {
            String k = resolveJsonObjectKey(jo, key);
            // A missing key becomes an empty string, so it ends up on the same failing parse as a
            // stored "null".
            String jsonStr = k != null ? jo.getString(k) : "";
            if (jsonStr.equalsIgnoreCase("null"))
                jsonStr = "";

            // An empty string is not valid JSON, so this constructor throws for a missing key or a
            // stored "null". The method then returns null, not an empty object.
            return new JSONObject(jsonStr);
        } catch (Exception e) {
        }
        return null;
    }

    public static long JSON_Long(JsonObject jo, String key) {
        try {
            // The key is used as given here, not uppercased as in JSON_Int.
            JsonElement e = resolveJsonElement(jo, key);
            if (e == null || e.isJsonNull())
                return 0;
            return e.getAsLong();
        } catch (Exception e) {
        }
        return 0;
    }

    public static String JSON_String(JsonElement js, String key) {
        try {
            // The key is uppercased once so that both branches below look it up the same way.
            key = key.toUpperCase();
            if (js instanceof JsonObject) {
                JsonElement e = resolveJsonElement((JsonObject) js, key);
                String s = (e == null || e.isJsonNull()) ? "" : e.getAsString();
                // The text "null" in any letter case counts as empty, the same as a JSON null.
                if (s.equalsIgnoreCase("null"))
                    return "";

                return s;
            } else if (js instanceof JsonPrimitive) {
                // The primitive holds a JSON object as text
                JsonObject jo = (JsonObject) JsonTextParser.parse(((JsonPrimitive) js).getAsString());
                JsonElement e = resolveJsonElement(jo, key);
                String s = (e == null || e.isJsonNull()) ? "" : e.getAsString();
                if (s.equalsIgnoreCase("null"))
                    return "";

                return s;
            }
        } catch (Exception e) {
        }
        // Reached for a null js, for a JsonArray or JsonNull, and for any exception, such as
        // reading an object or array as a string.
        return "";
    }

    public static JsonObject JsonResponseJson(String code, String message) {
        JsonObject jo = new JsonObject();
        try {
            // Null arguments are replaced so the response always has both CODE and MESSAGE.
            jo.add("CODE", new JsonPrimitive(code == null ? "X" : code));
            jo.add("MESSAGE", new JsonPrimitive(message == null ? "NULL POINT ERROR" : message));
        } catch (Exception e) {
            // This fallback runs only if the first pair of adds throws. Null is returned only if
            // the fallback also fails.
            try {
                jo.add("CODE", new JsonPrimitive("X"));
                jo.add("MESSAGE", new JsonPrimitive("Even me i don't know!"));
            } catch (Exception e1) {
                Logger3.log(e1);
                return null;
            }
        }

        return jo;
    }

    public static JSONObject JsonResponseObject(String code, String message) {
        JSONObject jo = new JSONObject();
        try {
            // Null arguments are replaced so the response always has both CODE and MESSAGE.
            jo.put("CODE", code == null ? "X" : code);
            jo.put("MESSAGE", message == null ? "NULL POINT ERROR" : message);
        } catch (JSONException e) {
            // This fallback runs only if the first pair of puts throws. Null is returned only if
            // the fallback also fails.
            try {
                jo.put("CODE", "X");
                jo.put("MESSAGE", "Even me i don't know!");
            } catch (JSONException e1) {
                Logger3.log(e1);
                return null;
            }
        }

        return jo;
    }

    /**
     * Flattens one stock record into a JSONObject with lowercase keys. Returns null for a null
     * record.
     */
    public static JSONObject getJSON(STKMaster OStk) throws JSONException {
        if (OStk == null)
            return null;

        JSONObject jo = new JSONObject();
        // org.json's put removes the key when the value is null. A null field of OStk is therefore
        // left out of the result rather than written as JSON null.
        jo.put("co", OStk.CO);
        jo.put("branch", OStk.BRANCH);
        jo.put("pricecode", OStk.PRICECODE);
        jo.put("stockcode", OStk.STOCKCODE);
        jo.put("lastcounteddate", OStk.LastCountedDate);
        jo.put("linkcode", OStk.LINKCODE);
        jo.put("stocktype", OStk.STOCKTYPE);
        jo.put("barcode", OStk.BARCODE);
        // Both "description" and "description1" carry DESCRIPTION1. Readers may use either key, so
        // keep both.
        jo.put("description", OStk.DESCRIPTION1);
        jo.put("description1", OStk.DESCRIPTION1);
        jo.put("description2", OStk.DESCRIPTION2);
        jo.put("vatcode", OStk.VATCODE);
        jo.put("status", OStk.STATUS);
        jo.put("deptcode", OStk.DEPTCODE);
        jo.put("subdept", OStk.SUBDEPT);
        jo.put("category0", OStk.CATEGORY0);
        // "food" repeats CATEGORY0 under a second key. Both keys must stay in step with the same
        // field.
        jo.put("food", OStk.CATEGORY0);
        jo.put("category1", OStk.CATEGORY1);
        jo.put("category2", OStk.CATEGORY2);
        jo.put("category3", OStk.CATEGORY3);
        jo.put("category4", OStk.CATEGORY4);
        jo.put("supplier", OStk.SUPPLIER);
        jo.put("manufacturer", OStk.MANUFACTURER);
        jo.put("suppcode", OStk.SUPPCODE);
        jo.put("variant", OStk.VARIANT);
        jo.put("binlocation", OStk.BINLOCATION);
        jo.put("tilesize", OStk.TILESIZE);
        jo.put("tilegrade", OStk.TILEGRADE);
        jo.put("oemnumber", OStk.OEMNUMBER);
        jo.put("costcode", OStk.COSTCODE);
        jo.put("customsgroup", OStk.CUSTOMSGROUP);
        jo.put("defaultwh", OStk.DEFAULTWH);
        jo.put("packsize", OStk.PACKSIZE);
        jo.put("seasoncode", OStk.SEASONCODE);
        jo.put("stocktakedate", OStk.STOCKTAKEDATE);
        jo.put("dispatchwh", OStk.DISPATCHWH);
        jo.put("notes", OStk.NOTES);
        jo.put("onlineurl", OStk.ONLINEURL);
        jo.put("serialtrack", OStk.SERIALTRACK);
        jo.put("purchaseitem", OStk.PURCHASEITEM);
        jo.put("saleitem", OStk.SALEITEM);
        jo.put("inventoryitem", OStk.INVENTORYITEM);
        jo.put("scaletype", OStk.SCALETYPE);
        jo.put("scaleitem", OStk.SCALEITEM);
        jo.put("allowreturns", OStk.ALLOWRETURNS);
        jo.put("fabricitem", OStk.FABRICITEM);
        jo.put("tileitem", OStk.TILEITEM);
        jo.put("weighteditem", OStk.WEIGHTEDITEM);
        jo.put("palletitem", OStk.PALLETITEM);
        jo.put("sizeitem", OStk.SIZEITEM);
        jo.put("dispatchitem", OStk.DISPATCHITEM);
        jo.put("bomitem", OStk.BOMITEM);
        jo.put("beverageitem", OStk.BEVERAGEITEM);
        jo.put("units", OStk.UNITS);
        jo.put("costdecimal", OStk.COSTDECIMAL);
        jo.put("qtydecimal", OStk.QTYDECIMAL);
        jo.put("selldecimal", OStk.SELLDECIMAL);
        // Decimal fields go through Utils.formatDecimal. All other fields are put as held.
        jo.put("weight", Utils.formatDecimal(OStk.WEIGHT));
        jo.put("itemlength", Utils.formatDecimal(OStk.ITEMLENGTH));
        jo.put("itembreadth", Utils.formatDecimal(OStk.ITEMBREADTH));
        jo.put("itemheight", Utils.formatDecimal(OStk.ITEMHEIGHT));
        jo.put("sqmbox", Utils.formatDecimal(OStk.SQMBOX));
        jo.put("lastcostexcl", Utils.formatDecimal(OStk.LastCostExcl));
        jo.put("lastcostincl", Utils.formatDecimal(OStk.LastCostIncl));
        jo.put("avgcostexcl", Utils.formatDecimal(OStk.AvgCostExcl));
        jo.put("avgcostincl", Utils.formatDecimal(OStk.AvgCostIncl));
        jo.put("buycostexcl", Utils.formatDecimal(OStk.BuyCostExcl));
        jo.put("buycostincl", Utils.formatDecimal(OStk.BuyCostIncl));
        jo.put("rebateavgexcl", Utils.formatDecimal(OStk.RebateAvgExcl));
        jo.put("rebatelastexcl", Utils.formatDecimal(OStk.RebateLastExcl));
        jo.put("sugsell", Utils.formatDecimal(OStk.SugSell));
        jo.put("minqty", Utils.formatDecimal(OStk.MinQty));
        jo.put("maxqty", Utils.formatDecimal(OStk.MaxQty));
        jo.put("customsrate", Utils.formatDecimal(OStk.CustomsRate));
        jo.put("costplusexcl", Utils.formatDecimal(OStk.CostPlusExcl));
        jo.put("costplusincl", Utils.formatDecimal(OStk.CostPlusIncl));
        jo.put("basecostexcl", Utils.formatDecimal(OStk.BaseCostExcl));
        jo.put("basecostincl", Utils.formatDecimal(OStk.BaseCostIncl));
        jo.put("defaultgp", Utils.formatDecimal(OStk.DefaultGP));
        jo.put("tareweight", Utils.formatDecimal(OStk.TareWeight));
        jo.put("listcostexcl", Utils.formatDecimal(OStk.ListCostExcl));
        jo.put("listcostincl", Utils.formatDecimal(OStk.ListCostIncl));
        jo.put("customvatrate", Utils.formatDecimal(OStk.CustomVATRate));
        jo.put("alcoholvolume", Utils.formatDecimal(OStk.AlcoholVolume));
        jo.put("miscgp", Utils.formatDecimal(OStk.MISCGP));
        jo.put("avgrebateexcl", Utils.formatDecimal(OStk.AvgRebateExcl));
        jo.put("lastrebateexcl", Utils.formatDecimal(OStk.LastRebateExcl));
        jo.put("casepall", OStk.CasePall);
        jo.put("singles", OStk.Singles);
        jo.put("packcase", OStk.PackCase);
        jo.put("splitcode", OStk.SplitCode);
        jo.put("virtualcard", OStk.VirtualCard);
        jo.put("reportingitem", OStk.ReportingItem);
        jo.put("salegroup", OStk.SaleGroup);
        jo.put("glpostgroup", OStk.GLPostGroup);
        jo.put("kitfunction", OStk.KitFunction);
        jo.put("changeselling", OStk.ChangeSelling);
        jo.put("negativeqty", OStk.NegativeQty);
        jo.put("sellbelowcost", OStk.SellBelowCost);
        jo.put("integrationflags", OStk.IntegrationFlags);
        jo.put("createdate", OStk.CreateDate);
        jo.put("createtime", OStk.CreateTime);
        jo.put("createuser", OStk.CreateUser);
        jo.put("createmacid", OStk.CreateMacID);
        jo.put("dtodate", OStk.DTODate);
        jo.put("dtotime", OStk.DTOTime);
        jo.put("dtouser", OStk.DTOUser);
        jo.put("dtomacid", OStk.DTOMacID);
        jo.put("lengthcolor", OStk.LengthColor);
        jo.put("lengthsize", OStk.LengthSize);
        jo.put("wtcasestart", OStk.WTCaseStart);
        jo.put("wtcaselength", OStk.WTCaseLength);
        jo.put("leadtimedays", OStk.LeadTimeDays);
        jo.put("purcardprty", OStk.PurCardPrty);
        jo.put("averagestk", OStk.AverageSTK);
        jo.put("kitbuildper", OStk.KitBuildPer);
        jo.put("itemid", OStk.ItemID);
        jo.put("wooid", OStk.WooID);
        jo.put("shelflifedays", OStk.ShelfLifeDays);
        jo.put("sellbydays", OStk.SellByDays);
        jo.put("palletquantity", OStk.PalletQuantity);
        jo.put("brandid", OStk.BRANDID);
        jo.put("version", OStk.Version);
        jo.put("expressitem", OStk.ExpressItem);
        jo.put("bcadjfactor", Utils.formatDecimal(OStk.BCAdjFactor));
        jo.put("bcadjfrom", OStk.BCAdjFrom);
        jo.put("bcadjto", OStk.BCAdjTo);
        // Keys are what readers of this object look up, even where the spelling differs from the
        // field name. Renaming one changes the output contract.
        jo.put("bcpriceinc", OStk.BCPriceIncr);
        jo.put("bcadjfactorperc", Utils.formatDecimal(OStk.BCAdjFactorPerc));
        jo.put("bcadjfactorval", Utils.formatDecimal(OStk.BCAdjFactorVal));
        jo.put("description3", OStk.Description3);
        jo.put("outsesonord", OStk.OutSesnOrd);
        jo.put("kitcostdesc1", OStk.KitCostDesc1);
        jo.put("kitcostdesc2", OStk.KitCostDesc2);
        jo.put("kitcostdesc3", OStk.KitCostDesc3);
        jo.put("kitcost1", Utils.formatDecimal(OStk.KitCost1));
        jo.put("kitcost2", Utils.formatDecimal(OStk.KitCost2));
        jo.put("kitcost3", Utils.formatDecimal(OStk.KitCost3));
        jo.put("kitwasteperc", Utils.formatDecimal(OStk.KitWastePerc));
        jo.put("kitcostfactor", Utils.formatDecimal(OStk.KitCostFactor));
        jo.put("kitweighttol", Utils.formatDecimal(OStk.KitWeightTol));
        jo.put("binlocmax", Utils.formatDecimal(OStk.BinlocMax));
        jo.put("binlocrate", Utils.formatDecimal(OStk.BinlocRate));
        jo.put("binlocmin", Utils.formatDecimal(OStk.BinlocMin));
        jo.put("lastrecvsupp", OStk.LastRecvSupp);
        jo.put("avgsalesqty", Utils.formatDecimal(OStk.AvgSalesQty));
        jo.put("scaleprice", OStk.ScalePrice);
        jo.put("onlinerange", OStk.OnlineRange);
        jo.put("bestbeforecode", OStk.BestBeforeCode);
        jo.put("splitcodeitem", OStk.SplitCodeItem);
        jo.put("loyaltypnts", OStk.LoyaltyPnts);
        jo.put("unipin", OStk.UNIPin);
        jo.put("tilebatchtrack", OStk.TileBatchTrack);
        jo.put("autopurorder", OStk.AutoPurOrder);
        jo.put("casingtemplate", OStk.CasingTemplate);
        jo.put("containerid", OStk.ContainerID);
        jo.put("countryoforigin", OStk.CountryOfOrigin);
        jo.put("defaultlanguage", OStk.DefaultLanguage);
        jo.put("briefdescription", OStk.BriefDescription);
        jo.put("isenabled", OStk.IsEnabled);
        jo.put("ishidden", OStk.IsHidden);
        jo.put("isalcoholic", OStk.IsAlcoholic);
        jo.put("isnarcotic", OStk.IsNarcotic);
        jo.put("friendlyname", OStk.FriendlyName);
        jo.put("packageid", OStk.PackageID);
        jo.put("subbrandid", OStk.SubBrandID);
        jo.put("variableweight", OStk.VariableWeight);
        jo.put("isvariant", OStk.IsVariant);
        jo.put("misccostinput", OStk.MiscCostInput);
        jo.put("miscreserved", OStk.MiscReserved);
        jo.put("fabricgramssqm", Utils.formatDecimal(OStk.FabricGramsSQM));
        jo.put("fabricwidth", Utils.formatDecimal(OStk.FabricWidth));
        jo.put("fabricgramsmeter", Utils.formatDecimal(OStk.FabricGramsMeter));
        jo.put("fabriccoreweight", Utils.formatDecimal(OStk.FabricCoreWeight));
        jo.put("grvbinlocation", OStk.GRVBinLocation);
        jo.put("miscbuyoutitem", OStk.MiscBuyoutItem);
        jo.put("deliveryitem", OStk.DeliveryItem);
        jo.put("tilepieces", OStk.TilePieces);
        jo.put("scaleverify", OStk.ScaleVerify);
        jo.put("scaletolerance", Utils.formatDecimal(OStk.ScaleTolerance));
        jo.put("baleritem", OStk.BalerItem);
        jo.put("packbale", OStk.PackBale);
        jo.put("fabricrolls", OStk.FabricRolls);
        jo.put("sizecode", OStk.SizeCode);
        jo.put("colorcode", OStk.ColorCode);
        jo.put("sizecolorgrp", OStk.SizeColorGrp);
        jo.put("sizegrpcode", OStk.SizeGrpCode);
        jo.put("linkedserial", OStk.LinkedSerial);
        jo.put("printlabel", OStk.PrintLabel);
        jo.put("sctemplate", OStk.SCTemplate);
        jo.put("descriptions", OStk.Descriptions);
        jo.put("kvi", OStk.KVI);
        jo.put("divertcode", OStk.DivertCode);
        jo.put("wtcasefactor", OStk.WTCaseFactor);
        jo.put("reordertype", OStk.ReOrderType);
        jo.put("foreignbuycost", Utils.formatDecimal(OStk.ForeignBuyCost));
        jo.put("foreignccy", OStk.ForeignCCY);
        jo.put("lastsaledate", OStk.LastSaleDate);
        jo.put("glsalesacc", OStk.GLSalesAcc);
        jo.put("glexpenseacc", OStk.GLExpenseAcc);
        jo.put("dcitem", OStk.DCItem);
        jo.put("tdss", OStk.TDSS);
        jo.put("purcardrul", OStk.PurCardRule);
        jo.put("kitprint", OStk.KitPrint);
        jo.put("frequency", OStk.Frequency);
        jo.put("ordcase", OStk.OrdCase);
        jo.put("express", OStk.Express);
        jo.put("ignorepallet", OStk.IgnorePallet);
        jo.put("template", OStk.Template);
        jo.put("exclgrvdisc", OStk.ExclGRVDisc);

        return jo;
    }
}
