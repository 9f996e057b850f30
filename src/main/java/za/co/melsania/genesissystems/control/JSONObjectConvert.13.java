package za.co.melsania.genesissystems.control;

import com.google.gson.JsonObject;
import za.co.melsania.genesissystems.model.STKMaster;

/**
 * Static helper that maps a Gson JsonObject of stock fields onto a new STKMaster. The JSON keys
 * are upper case and mostly match the field names. The exceptions are noted where they occur, so
 * renaming a field never changes which key is read.
 */
public class JSONObjectConvert {

    /**
     * Returns null when Obj is null, otherwise a new STKMaster with every listed field filled from
     * Obj. The reader chosen for each field (JSON_Int, JSON_Double or JSON_String) must match the
     * field's declared type. If a field's type changes, its reader must change with it.
     */
    public static STKMaster JSON2STOCK(JsonObject Obj) {
        // Stays null when no object is given, so callers must null-check the result before use.
        STKMaster AMaster = null;
        if (Obj != null) {
            AMaster = new STKMaster();
            AMaster.RECID = ObjectJsonUtils.JSON_Int(Obj, "RECID");
            AMaster.CO = ObjectJsonUtils.JSON_String(Obj, "CO");
            AMaster.BRANCH = ObjectJsonUtils.JSON_String(Obj, "BRANCH");
            AMaster.STOCKTYPE = ObjectJsonUtils.JSON_String(Obj, "STOCKTYPE");
            AMaster.STOCKCODE = ObjectJsonUtils.JSON_String(Obj, "STOCKCODE");
            AMaster.LINKCODE = ObjectJsonUtils.JSON_String(Obj, "LINKCODE");
            AMaster.BARCODE = ObjectJsonUtils.JSON_String(Obj, "BARCODE");
            
            AMaster.DESCRIPTION1 = ObjectJsonUtils.JSON_String(Obj, "DESCRIPTION1");
            AMaster.DESCRIPTION2 = ObjectJsonUtils.JSON_String(Obj, "DESCRIPTION2");
            // DESCRIPTION1 falls back to the plain "DESCRIPTION" key only when it came back empty.
            // This check must stay after DESCRIPTION1 is read. It calls isEmpty on the result, so
            // JSON_String returning null here would throw a NullPointerException.
            if (AMaster.DESCRIPTION1.isEmpty()) {
                AMaster.DESCRIPTION1 = ObjectJsonUtils.JSON_String(Obj, "DESCRIPTION");
            }
            AMaster.VATCODE = ObjectJsonUtils.JSON_String(Obj, "VATCODE");
            AMaster.STATUS = ObjectJsonUtils.JSON_String(Obj, "STATUS");
            AMaster.DEPTCODE = ObjectJsonUtils.JSON_String(Obj, "DEPTCODE");
            AMaster.SUBDEPT = ObjectJsonUtils.JSON_String(Obj, "SUBDEPT");
             
            AMaster.CATEGORY0 = ObjectJsonUtils.JSON_String(Obj, "CATEGORY0");
            // CATEGORY0 falls back to the value under the "FOOD" key when its own key gave an
            // empty string. As above, a null from JSON_String would throw here.
            if (AMaster.CATEGORY0.isEmpty()) {
                AMaster.CATEGORY0 = ObjectJsonUtils.JSON_String(Obj, "FOOD");
            }
            AMaster.CATEGORY1 = ObjectJsonUtils.JSON_String(Obj, "CATEGORY1");
            AMaster.CATEGORY2 = ObjectJsonUtils.JSON_String(Obj, "CATEGORY2");
            AMaster.CATEGORY3 = ObjectJsonUtils.JSON_String(Obj, "CATEGORY3");
            AMaster.CATEGORY4 = ObjectJsonUtils.JSON_String(Obj, "CATEGORY4");
            AMaster.SUPPLIER = ObjectJsonUtils.JSON_String(Obj, "SUPPLIER");
            AMaster.MANUFACTURER = ObjectJsonUtils.JSON_String(Obj, "MANUFACTURER");
            AMaster.SUPPCODE = ObjectJsonUtils.JSON_String(Obj, "SUPPCODE");
            AMaster.VARIANT = ObjectJsonUtils.JSON_String(Obj, "VARIANT");
            // BINLOCATION is read again further down from the same key, so that later assignment
            // is the one that stands. A key rename has to be made in both places.
            AMaster.BINLOCATION = ObjectJsonUtils.JSON_String(Obj, "BINLOCATION");
            AMaster.TILESIZE = ObjectJsonUtils.JSON_String(Obj, "TILESIZE");
            AMaster.TILEGRADE = ObjectJsonUtils.JSON_String(Obj, "TILEGRADE");
            AMaster.OEMNUMBER = ObjectJsonUtils.JSON_String(Obj, "OEMNUMBER");
            AMaster.COSTCODE = ObjectJsonUtils.JSON_String(Obj, "COSTCODE");
            AMaster.CUSTOMSGROUP = ObjectJsonUtils.JSON_String(Obj, "CUSTOMSGROUP");
            AMaster.DEFAULTWH = ObjectJsonUtils.JSON_String(Obj, "DEFAULTWH");
            AMaster.SEASONCODE = ObjectJsonUtils.JSON_String(Obj, "SEASONCODE");
            
             AMaster.DISPATCHWH = ObjectJsonUtils.JSON_String(Obj, "DISPATCHWH");
             // Decimal counts are read as integers, unlike the monetary and measure fields around
             // them, which use JSON_Double.
             AMaster.COSTDECIMAL = ObjectJsonUtils.JSON_Int(Obj, "COSTDECIMAL");
            AMaster.QTYDECIMAL = ObjectJsonUtils.JSON_Int(Obj, "QTYDECIMAL");
            AMaster.SELLDECIMAL = ObjectJsonUtils.JSON_Int(Obj, "SELLDECIMAL");
             AMaster.SQMBOX = ObjectJsonUtils.JSON_Double(Obj, "SQMBOX");
             AMaster.BRANDID = ObjectJsonUtils.JSON_String(Obj, "BRANDID");
            // The key here is "INCL", not "DEFAULT_INCL". Likewise the next line reads "EXCL" into
            // DEFAULT_EXCL.
            AMaster.DEFAULT_INCL = ObjectJsonUtils.JSON_Double(Obj, "INCL");
            AMaster.DEFAULT_EXCL = ObjectJsonUtils.JSON_Double(Obj, "EXCL");
            AMaster.PRICECODE = ObjectJsonUtils.JSON_String(Obj, "PRICECODE");
             AMaster.PACKSIZE = ObjectJsonUtils.JSON_String(Obj, "PACKSIZE");
             AMaster.UNITS = ObjectJsonUtils.JSON_Int(Obj, "UNITS");
             // The mixed-case fields from here on (Singles, PackCase, CasePall and the like) still
             // read upper-case keys.
             AMaster.Singles = ObjectJsonUtils.JSON_Int(Obj, "SINGLES");
             AMaster.PackCase = ObjectJsonUtils.JSON_Int(Obj, "PACKCASE");
             AMaster.CasePall = ObjectJsonUtils.JSON_Int(Obj, "CASEPALL");
             AMaster.WEIGHT = ObjectJsonUtils.JSON_Double(Obj, "WEIGHT");
             AMaster.BINLOCATION = ObjectJsonUtils.JSON_String(Obj, "BINLOCATION");
             AMaster.ITEMLENGTH = ObjectJsonUtils.JSON_Double(Obj, "ITEMLENGTH");
             AMaster.ITEMBREADTH = ObjectJsonUtils.JSON_Double(Obj, "ITEMBREADTH");
             AMaster.ITEMHEIGHT = ObjectJsonUtils.JSON_Double(Obj, "ITEMHEIGHT");
             AMaster.SERIALTRACK = ObjectJsonUtils.JSON_String(Obj, "SERIALTRACK");
             AMaster.LinkedSerial = ObjectJsonUtils.JSON_String(Obj, "LINKEDSERIAL");
             AMaster.KitFunction = ObjectJsonUtils.JSON_String(Obj, "KITFUNCTION");
             AMaster.NegativeQty = ObjectJsonUtils.JSON_String(Obj, "NEGATIVEQTY");
             AMaster.PURCHASEITEM = ObjectJsonUtils.JSON_String(Obj, "PURCHASEITEM");
             AMaster.SALEITEM = ObjectJsonUtils.JSON_String(Obj, "SALEITEM");
             AMaster.INVENTORYITEM = ObjectJsonUtils.JSON_String(Obj, "INVENTORYITEM");
             AMaster.PrintLabel = ObjectJsonUtils.JSON_String(Obj, "PRINTLABEL");
             AMaster.MISCGP = ObjectJsonUtils.JSON_Double(Obj, "MISCGP");
             AMaster.SCTemplate = ObjectJsonUtils.JSON_String(Obj, "SCTEMPLATE");
             AMaster.LengthColor = ObjectJsonUtils.JSON_Int(Obj, "LENGTHCOLOR");
             AMaster.LengthSize = ObjectJsonUtils.JSON_Int(Obj, "LENGTHSIZE");
             AMaster.Descriptions = ObjectJsonUtils.JSON_String(Obj, "DESCRIPTIONS");
             AMaster.KVI = ObjectJsonUtils.JSON_String(Obj, "KVI");
             AMaster.DivertCode = ObjectJsonUtils.JSON_String(Obj, "DIVERTCODE");
             AMaster.SCALETYPE = ObjectJsonUtils.JSON_String(Obj, "SCALETYPE");
             // STATUS was already read near the top from the same key. This second read overwrites
             // it with the value from the same key.
             AMaster.STATUS = ObjectJsonUtils.JSON_String(Obj, "STATUS");
             AMaster.WTCaseStart = ObjectJsonUtils.JSON_Int(Obj, "WTCASESTART");
             AMaster.WTCaseLength = ObjectJsonUtils.JSON_Int(Obj, "WTCASELENGTH");
             AMaster.WTCaseFactor = ObjectJsonUtils.JSON_Int(Obj, "WTCASEFACTOR");
           
             AMaster.LastCostExcl = ObjectJsonUtils.JSON_Double(Obj, "LASTCOSTEXCL");
            AMaster.LastCostIncl = ObjectJsonUtils.JSON_Double(Obj, "LASTCOSTINCL");
            AMaster.AvgCostExcl = ObjectJsonUtils.JSON_Double(Obj, "AVGCOSTEXCL");
            AMaster.AvgCostIncl = ObjectJsonUtils.JSON_Double(Obj, "AVGCOSTINCL");
            AMaster.BuyCostExcl = ObjectJsonUtils.JSON_Double(Obj, "BUYCOSTEXCL");
            AMaster.BuyCostIncl = ObjectJsonUtils.JSON_Double(Obj, "BUYCOSTINCL");
            
             AMaster.RebateAvgExcl = ObjectJsonUtils.JSON_Double(Obj, "REBATEAVGEXCL");
            AMaster.RebateLastExcl = ObjectJsonUtils.JSON_Double(Obj, "REBATELASTEXCL");
            // COSTCODE, and later CUSTOMSGROUP, DEFAULTWH, MANUFACTURER, SEASONCODE, DISPATCHWH,
            // BRANDID and OEMNUMBER, are each read a second time from the key used earlier. The
            // last assignment is what the object keeps, so a key change must be applied to every
            // occurrence.
            AMaster.COSTCODE = ObjectJsonUtils.JSON_String(Obj, "COSTCODE");
            
             AMaster.SugSell = ObjectJsonUtils.JSON_Double(Obj, "SUGSELL");
            AMaster.MinQty = ObjectJsonUtils.JSON_Double(Obj, "MINQTY");
            AMaster.MaxQty = ObjectJsonUtils.JSON_Double(Obj, "MAXQTY");
            AMaster.ReOrderType = ObjectJsonUtils.JSON_String(Obj, "REORDERTYPE");
           AMaster.DTODate = ObjectJsonUtils.JSON_String(Obj, "DTODATE");
            AMaster.DTOTime = ObjectJsonUtils.JSON_String(Obj, "DTOTIME");
            AMaster.DTOUser = ObjectJsonUtils.JSON_String(Obj, "DTOUSER");
             AMaster.DTOMacID = ObjectJsonUtils.JSON_String(Obj, "DTOMACID");
            AMaster.CreateDate = ObjectJsonUtils.JSON_String(Obj, "CREATEDATE");
            AMaster.CreateTime = ObjectJsonUtils.JSON_String(Obj, "CREATETIME");
            AMaster.CreateUser = ObjectJsonUtils.JSON_String(Obj, "CREATEUSER");
            AMaster.CreateMacID = ObjectJsonUtils.JSON_String(Obj, "CREATEMACID");
            AMaster.CUSTOMSGROUP = ObjectJsonUtils.JSON_String(Obj, "CUSTOMSGROUP");
            AMaster.CustomsRate = ObjectJsonUtils.JSON_Double(Obj, "CUSTOMSRATE");
            AMaster.DEFAULTWH = ObjectJsonUtils.JSON_String(Obj, "DEFAULTWH");
            AMaster.ForeignBuyCost = ObjectJsonUtils.JSON_Double(Obj, "FOREIGNBUYCOST");
             AMaster.ForeignCCY = ObjectJsonUtils.JSON_String(Obj, "FOREIGNCCY");
             AMaster.MANUFACTURER = ObjectJsonUtils.JSON_String(Obj, "MANUFACTURER");
            
             AMaster.LastCountedDate = ObjectJsonUtils.JSON_String(Obj, "LASTCOUNTEDDATE");
            AMaster.LastSaleDate = ObjectJsonUtils.JSON_String(Obj, "LASTSALEDATE");
            AMaster.LeadTimeDays = ObjectJsonUtils.JSON_Int(Obj, "LEADTIMEDAYS");
            AMaster.GLSalesAcc = ObjectJsonUtils.JSON_String(Obj, "GLSALESACC");
            AMaster.GLExpenseAcc = ObjectJsonUtils.JSON_String(Obj, "GLEXPENSEACC");
             AMaster.PurCardPrty = ObjectJsonUtils.JSON_Int(Obj, "PURCARDPRTY");
            
             AMaster.AverageSTK = ObjectJsonUtils.JSON_Int(Obj, "AVERAGESTK");
          AMaster.CostPlusExcl = ObjectJsonUtils.JSON_Double(Obj, "COSTPLUSEXCL");
            AMaster.CostPlusIncl = ObjectJsonUtils.JSON_Double(Obj, "COSTPLUSINCL");
             AMaster.DCItem = ObjectJsonUtils.JSON_String(Obj, "DCITEM");
           
             AMaster.TDSS = ObjectJsonUtils.JSON_String(Obj, "TDSS");
            AMaster.SEASONCODE = ObjectJsonUtils.JSON_String(Obj, "SEASONCODE");
            AMaster.ChangeSelling = ObjectJsonUtils.JSON_String(Obj, "CHANGESELLING");
             // The key is "PURCARDRUL" as written, shorter than the field name PurCardRule. It
             // must match the incoming JSON exactly, not the field.
             AMaster.PurCardRule = ObjectJsonUtils.JSON_String(Obj, "PURCARDRUL");
            AMaster.KitPrint = ObjectJsonUtils.JSON_String(Obj, "KITPRINT");
            AMaster.KitBuildPer = ObjectJsonUtils.JSON_Int(Obj, "KITBUILDPER");
           
             AMaster.ItemID = ObjectJsonUtils.JSON_Int(Obj, "ITEMID");
            AMaster.Frequency = ObjectJsonUtils.JSON_String(Obj, "FREQUENCY");
            AMaster.STOCKTAKEDATE = ObjectJsonUtils.JSON_String(Obj, "STOCKTAKEDATE");
            AMaster.OrdCase = ObjectJsonUtils.JSON_String(Obj, "ORDCASE");
            AMaster.Express = ObjectJsonUtils.JSON_String(Obj, "EXPRESS");
            AMaster.IgnorePallet = ObjectJsonUtils.JSON_String(Obj, "IGNOREPALLET");
           
             AMaster.Template = ObjectJsonUtils.JSON_String(Obj, "TEMPLATE");
             AMaster.SellBelowCost = ObjectJsonUtils.JSON_String(Obj, "SELLBELOWCOST");
            AMaster.ExclGRVDisc = ObjectJsonUtils.JSON_String(Obj, "EXCLGRVDISC");
           
             AMaster.Version = ObjectJsonUtils.JSON_String(Obj, "VERSION");
             AMaster.ExpressItem = ObjectJsonUtils.JSON_String(Obj, "EXPRESSITEM");
             AMaster.SCALEITEM = ObjectJsonUtils.JSON_String(Obj, "SCALEITEM");
            AMaster.BCAdjFactor = ObjectJsonUtils.JSON_Double(Obj, "BCADJFACTOR");
            AMaster.BCAdjFrom = ObjectJsonUtils.JSON_String(Obj, "BCADJFROM");
            AMaster.BCAdjTo = ObjectJsonUtils.JSON_String(Obj, "BCADJTO");
           // The field is BCPriceIncr but the key is "BCPRICEINC". Keep the key as it stands.
           AMaster.BCPriceIncr = ObjectJsonUtils.JSON_String(Obj, "BCPRICEINC");

             AMaster.BaseCostExcl = ObjectJsonUtils.JSON_Double(Obj, "BASECOSTEXCL");
            AMaster.BaseCostIncl = ObjectJsonUtils.JSON_Double(Obj, "BASECOSTINCL");
            
             AMaster.BCAdjFactorPerc = ObjectJsonUtils.JSON_Double(Obj, "BCADJFACTORPERC");
             AMaster.BCAdjFactorVal = ObjectJsonUtils.JSON_Double(Obj, "BCADJFACTORVAL");
           
             AMaster.Description3 = ObjectJsonUtils.JSON_String(Obj, "DESCRIPTION3");
           
             // The field is OutSesnOrd while the key is "OUTSESONORD". The two spellings differ
             // and only the key spelling affects what is read.
             AMaster.OutSesnOrd = ObjectJsonUtils.JSON_String(Obj, "OUTSESONORD");
            AMaster.DefaultGP = ObjectJsonUtils.JSON_Double(Obj, "DEFAULTGP");
            AMaster.ALLOWRETURNS = ObjectJsonUtils.JSON_String(Obj, "ALLOWRETURNS");
           
            AMaster.VirtualCard = ObjectJsonUtils.JSON_String(Obj, "VIRTUALCARD");
            AMaster.KitCostDesc1 = ObjectJsonUtils.JSON_String(Obj, "KITCOSTDESC1");
           AMaster.KitCostDesc2 = ObjectJsonUtils.JSON_String(Obj, "KITCOSTDESC2");
            AMaster.KitCostDesc3 = ObjectJsonUtils.JSON_String(Obj, "KITCOSTDESC3");
           AMaster.KitCost1 = ObjectJsonUtils.JSON_Double(Obj, "KITCOST1");
          AMaster.KitCost2 = ObjectJsonUtils.JSON_Double(Obj, "KITCOST2");
             AMaster.KitCost3 = ObjectJsonUtils.JSON_Double(Obj, "KITCOST3");
            
             AMaster.KitWastePerc = ObjectJsonUtils.JSON_Double(Obj, "KITWASTEPERC");
          
             AMaster.BinlocMax = ObjectJsonUtils.JSON_Double(Obj, "BINLOCMAX");
              AMaster.BinlocRate = ObjectJsonUtils.JSON_Double(Obj, "BINLOCRATE");
            AMaster.ReportingItem = ObjectJsonUtils.JSON_String(Obj, "REPORTINGITEM");
            AMaster.SaleGroup = ObjectJsonUtils.JSON_String(Obj, "SALEGROUP");
             AMaster.LastRecvSupp = ObjectJsonUtils.JSON_String(Obj, "LASTRECVSUPP");
             AMaster.AvgSalesQty = ObjectJsonUtils.JSON_Double(Obj, "AVGSALESQTY");
            AMaster.ScalePrice = ObjectJsonUtils.JSON_String(Obj, "SCALEPRICE");
             AMaster.KitWeightTol = ObjectJsonUtils.JSON_Double(Obj, "KITWEIGHTTOL");
             AMaster.GLPostGroup = ObjectJsonUtils.JSON_String(Obj, "GLPOSTGROUP");
            AMaster.OnlineRange = ObjectJsonUtils.JSON_String(Obj, "ONLINERANGE");
            AMaster.FABRICITEM = ObjectJsonUtils.JSON_String(Obj, "FABRICITEM");
             AMaster.WEIGHTEDITEM = ObjectJsonUtils.JSON_String(Obj, "WEIGHTEDITEM");
             AMaster.BestBeforeCode = ObjectJsonUtils.JSON_String(Obj, "BESTBEFORECODE");
             AMaster.PALLETITEM = ObjectJsonUtils.JSON_String(Obj, "PALLETITEM");
            AMaster.SplitCodeItem = ObjectJsonUtils.JSON_String(Obj, "SPLITCODEITEM");
             AMaster.TareWeight = ObjectJsonUtils.JSON_Double(Obj, "TAREWEIGHT");
             AMaster.LoyaltyPnts = ObjectJsonUtils.JSON_Int(Obj, "LOYALTYPNTS");
             AMaster.KitCostFactor = ObjectJsonUtils.JSON_Double(Obj, "KITCOSTFACTOR");
            AMaster.SellByDays = ObjectJsonUtils.JSON_Int(Obj, "SELLBYDAYS");
             AMaster.UNIPin = ObjectJsonUtils.JSON_String(Obj, "UNIPIN");
             AMaster.DISPATCHITEM = ObjectJsonUtils.JSON_String(Obj, "DISPATCHITEM");
             AMaster.DISPATCHWH = ObjectJsonUtils.JSON_String(Obj, "DISPATCHWH");
             AMaster.ShelfLifeDays = ObjectJsonUtils.JSON_Int(Obj, "SHELFLIFEDAYS");
             AMaster.ListCostExcl = ObjectJsonUtils.JSON_Double(Obj, "LISTCOSTEXCL");
             AMaster.ListCostIncl = ObjectJsonUtils.JSON_Double(Obj, "LISTCOSTINCL");
             AMaster.CustomVATRate = ObjectJsonUtils.JSON_Double(Obj, "CUSTOMVATRATE");
             AMaster.NOTES = ObjectJsonUtils.JSON_String(Obj, "NOTES");
            AMaster.TileBatchTrack = ObjectJsonUtils.JSON_String(Obj, "TILEBATCHTRACK");
             AMaster.SIZEITEM = ObjectJsonUtils.JSON_String(Obj, "SIZEITEM");
            AMaster.OEMNUMBER = ObjectJsonUtils.JSON_String(Obj, "OEMNUMBER");
             // WooID is read as an integer, while most other identifier fields in this method
             // (BRANDID, ContainerID, PackageID, SubBrandID) are read as strings.
             AMaster.WooID = ObjectJsonUtils.JSON_Int(Obj, "WOOID");
             AMaster.ONLINEURL = ObjectJsonUtils.JSON_String(Obj, "ONLINEURL");
             AMaster.AutoPurOrder = ObjectJsonUtils.JSON_String(Obj, "AUTOPURORDER");
           
             AMaster.BOMITEM = ObjectJsonUtils.JSON_String(Obj, "BOMITEM");
             AMaster.BEVERAGEITEM = ObjectJsonUtils.JSON_String(Obj, "BEVERAGEITEM");
            AMaster.AlcoholVolume = ObjectJsonUtils.JSON_Double(Obj, "ALCOHOLVOLUME");
             AMaster.BRANDID = ObjectJsonUtils.JSON_String(Obj, "BRANDID");
            AMaster.CasingTemplate = ObjectJsonUtils.JSON_String(Obj, "CASINGTEMPLATE");
             AMaster.ContainerID = ObjectJsonUtils.JSON_String(Obj, "CONTAINERID");
            AMaster.CountryOfOrigin = ObjectJsonUtils.JSON_String(Obj, "COUNTRYOFORIGIN");
            AMaster.DefaultLanguage = ObjectJsonUtils.JSON_String(Obj, "DEFAULTLANGUAGE");
            AMaster.BriefDescription = ObjectJsonUtils.JSON_String(Obj, "BRIEFDESCRIPTION");
           AMaster.IsEnabled = ObjectJsonUtils.JSON_String(Obj, "ISENABLED");
             AMaster.IsHidden = ObjectJsonUtils.JSON_String(Obj, "ISHIDDEN");
                 AMaster.IsAlcoholic = ObjectJsonUtils.JSON_String(Obj, "ISALCOHOLIC");
            AMaster.IsNarcotic = ObjectJsonUtils.JSON_String(Obj, "ISNARCOTIC");
           AMaster.FriendlyName = ObjectJsonUtils.JSON_String(Obj, "FRIENDLYNAME");
          AMaster.PackageID = ObjectJsonUtils.JSON_String(Obj, "PACKAGEID");
          AMaster.PalletQuantity = ObjectJsonUtils.JSON_Int(Obj, "PALLETQUANTITY");
            AMaster.SubBrandID = ObjectJsonUtils.JSON_String(Obj, "SUBBRANDID");
           AMaster.VariableWeight = ObjectJsonUtils.JSON_String(Obj, "VARIABLEWEIGHT");
           AMaster.IsVariant = ObjectJsonUtils.JSON_String(Obj, "ISVARIANT");
           AMaster.IntegrationFlags = ObjectJsonUtils.JSON_String(Obj, "INTEGRATIONFLAGS");
            AMaster.MiscCostInput = ObjectJsonUtils.JSON_String(Obj, "MISCCOSTINPUT");
           AMaster.MiscReserved = ObjectJsonUtils.JSON_String(Obj, "MISCRESERVED");
            AMaster.FabricGramsSQM = ObjectJsonUtils.JSON_Double(Obj, "FABRICGRAMSSQM");
            AMaster.FabricWidth = ObjectJsonUtils.JSON_Double(Obj, "FABRICWIDTH");
            AMaster.FabricGramsMeter = ObjectJsonUtils.JSON_Double(Obj, "FABRICGRAMSMETER");
           AMaster.FabricCoreWeight = ObjectJsonUtils.JSON_Double(Obj, "FABRICCOREWEIGHT");
            AMaster.BinlocMin = ObjectJsonUtils.JSON_Double(Obj, "BINLOCMIN");
            AMaster.GRVBinLocation = ObjectJsonUtils.JSON_String(Obj, "GRVBINLOCATION");
            AMaster.MiscBuyoutItem = ObjectJsonUtils.JSON_String(Obj, "MISCBUYOUTITEM");
            AMaster.DeliveryItem = ObjectJsonUtils.JSON_String(Obj, "DELIVERYITEM");
           AMaster.TilePieces = ObjectJsonUtils.JSON_Int(Obj, "TILEPIECES");
             AMaster.ScaleVerify = ObjectJsonUtils.JSON_String(Obj, "SCALEVERIFY");
           AMaster.ScaleTolerance = ObjectJsonUtils.JSON_Double(Obj, "SCALETOLERANCE");
            AMaster.BalerItem = ObjectJsonUtils.JSON_String(Obj, "BALERITEM");
            AMaster.PackBale = ObjectJsonUtils.JSON_Int(Obj, "PACKBALE");
            AMaster.FabricRolls = ObjectJsonUtils.JSON_String(Obj, "FABRICROLLS");
            AMaster.SizeCode = ObjectJsonUtils.JSON_String(Obj, "SIZECODE");
            AMaster.ColorCode = ObjectJsonUtils.JSON_String(Obj, "COLORCODE");
          AMaster.SizeColorGrp = ObjectJsonUtils.JSON_String(Obj, "SIZECOLORGRP");
          AMaster.SizeGrpCode = ObjectJsonUtils.JSON_String(Obj, "SIZEGRPCODE");
        }
        
        
        // Either null, for a null input, or a fully populated STKMaster. No partially filled
        // object is ever returned.
        return AMaster;
    }
   
}
