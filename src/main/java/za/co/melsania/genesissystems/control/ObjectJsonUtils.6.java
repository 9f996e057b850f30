package za.co.melsania.genesissystems.control;

import org.json.JSONException;
import org.json.JSONObject;

import za.co.melsania.genesissystems.model.AppParam;
import za.co.melsania.genesissystems.model.DOCSizes;
import za.co.melsania.genesissystems.model.PURORDDET;
import za.co.melsania.genesissystems.model.PURORDHDR;
import za.co.melsania.genesissystems.model.STKDailyStats;
import za.co.melsania.genesissystems.model.STKKitMaster;
import za.co.melsania.genesissystems.model.STKKitSales;
import za.co.melsania.genesissystems.model.SYSDIARY;
import za.co.melsania.genesissystems.model.SysAccess;
import za.co.melsania.genesissystems.model.SysParameter;

/**
 * Builds an org.json JSONObject from a model record, with one overload per type, copying public
 * fields under lowercase keys. Readers of the JSON look keys up by exact string, so renaming or
 * respelling a key here changes what they find. JSONObject keeps no insertion order, so the order
 * of the put calls never shows in the output.
 */
public class ObjectJsonUtils
{
    // getJSON STKDailyStats Begin
    public static JSONObject getJSON( STKDailyStats o) throws JSONException
    {
        JSONObject value = null;

        // Null input skips every put and leaves value null.
        if( o != null )
        {
            value = new JSONObject();
            // Each key is the field name in lowercase, so SaleCostex becomes "salecostex". Every
            // value here is put as the field holds it, with no conversion.
            value.put("co", o.CO);
            value.put("branch", o.Branch);
            value.put("stockcode", o.StockCode);
            value.put("linkcode", o.LinkCode);
            value.put("period", o.Period);
            value.put("dayno", o.DayNo);
            value.put("saleqty", o.SaleQty);
            value.put("salecostex", o.SaleCostex);
            value.put("saleexcl", o.SaleExcl);
            value.put("rebateexcl", o.RebateExcl);
            value.put("linkqty", o.LinkQty);
            value.put("onhand", o.Onhand);
            value.put("grvqty", o.GrvQty);
            value.put("grvlinkqty", o.GrvLinkQty);
            value.put("grvtotalexcl", o.GrvTotalExcl);
            value.put("grvrebamnt", o.GrvRebAmnt);
            value.put("returnqty", o.ReturnQty);
            value.put("returncostex", o.ReturnCostex);
            value.put("returnexcl", o.ReturnExcl);
            value.put("promoqty", o.PromoQty);
            value.put("promolinkqty", o.PromoLinkQty);
            value.put("promocost", o.PromoCost);
            value.put("promosale", o.PromoSale);
            value.put("interqty", o.InterQty);
            value.put("interlinkqty", o.InterLinkQty);
            value.put("intercost", o.InterCost);
            value.put("intersale", o.InterSale);
            value.put("units", o.Units);
        }
        return value;
    }
    // getJSON STKDailyStats End

    // getJSON STKKitMaster Begin
    public static JSONObject getJSON( STKKitMaster o) throws JSONException
    {
        JSONObject value = null;

        if( o != null )
        {
            value = new JSONObject();
            // Upper-case field names still map to lowercase keys, so this record shares the "co",
            // "branch" and "stockcode" keys with STKDailyStats.
            value.put("co", o.CO);
            value.put("branch", o.BRANCH);
            value.put("stockcode", o.STOCKCODE);
            value.put("kitstockcode", o.KITSTOCKCODE);
            value.put("kitlinkcode", o.KITLINKCODE  );
            value.put("kitunits", o.KITUNITS);
            value.put("kitlinkqty", o.KITLINKQTY);
            value.put("kitqty", o.KITQTY);
            value.put("kitpriceexcl", o.KITPRICEEXCL);
            value.put("kitpriceincl", o.KITPRICEINCL);
            value.put("kitfixedcost", o.KITFIXEDCOST);
            value.put("kitprintprice", o.KITPRINTPRICE);
            value.put("kitwaste", o.KITWASTE);
        }
        return value;
    }
    // getJSON STKKitMaster End

    // getJSON STKKitSales Begin
    public static JSONObject getJSON( STKKitSales o) throws JSONException
    {
        JSONObject value = null;

        if( o != null )
        {
            value = new JSONObject();
            value.put("co",  o.CO);
            value.put("branch",  o.Branch);
            value.put("stockcode",  o.StockCode);
            value.put("period",  o.Period);
            value.put("dayno",  o.DayNo);
            value.put( "saleqty", o.SaleQty);
            value.put( "saleexcl", o.SaleExcl);
            value.put("rebateexcl", o.RebateExcl);
            value.put("returnqty", o.ReturnQty                 );
            value.put("returncostex", o.ReturnCostex);
            value.put("returnexcl", o.ReturnExcl);
            value.put("returnrebate", o.ReturnRebate);

        }
        return value;
    }
    // getJSON STKKitSales End

    // getJSON SYSDIARY Begin
    public static JSONObject getJSON( SYSDIARY o) throws JSONException
    {
        JSONObject value = null;

        if( o != null )
        {
            value = new JSONObject();
            value.put("co", o.CO);
            value.put("branch", o.BRANCH);
            value.put("modcode", o.MODCODE);
            value.put("usercode", o.USERCODE);
            value.put("account", o.ACCOUNT);
            value.put("title", o.TITLE);
            value.put("entrydate", o.ENTRYDATE);
            value.put("duedate", o.DUEDATE);
            value.put("completedate", o.COMPLETEDATE);
            // "private" is only a key string, so the Java keyword causes no clash.
            value.put("private", o.PRIVATE);
            value.put("notepad", o.NOTEPAD);
            value.put("createuser", o.CREATEUSER);
        }
        return value;
    }

    // getJSON PURORDHDR Begin
    public static JSONObject getJSON( PURORDHDR o) throws JSONException
    {
        JSONObject value = null;

        if( o != null )
        {
            value = new JSONObject();
            value.put("co", o.CO );
            value.put("branch", o.BRANCH              );
            value.put("reference", o.REFERENCE);
            value.put("orderno", o.ORDERNO            );
            value.put("orderdate", o.ORDERDATE);
            value.put("account", o.ACCOUNT);
            value.put("subaccount", o.SUBACCOUNT      );
            value.put("deliverydate", o.DELIVERYDATE  );
            value.put("deliverytime", o.DELIVERYTIME  );
            value.put("name", o.NAME                  );
            value.put("address1", o.ADDRESS1          );
            value.put("address2", o.ADDRESS2          );
            value.put("address3", o.ADDRESS3          );
            value.put("address4", o.ADDRESS4          );
            value.put("postalcode", o.POSTALCODE      );
            value.put("telephone", o.TELEPHONE        );
            value.put("fax", o.FAX                    );
            value.put("email", o.EMAIL                );
            value.put("contact", o.CONTACT            );
            value.put("buyer", o.BUYER                );
            value.put("termcode", o.TERMCODE          );
            value.put("vatindicator", o.VATINDICATOR  );
            value.put("status", o.STATUS              );
            value.put("notes", o.NOTES                );
            value.put("commmethod", o.COMMMETHOD              );
            value.put("approved", o.APPROVED          );
            value.put("approvedate", o.APPROVEDATE    );
            value.put("paymentdate", o.PAYMENTDATE    );
            value.put("dueoverride", o.DUEOVERRIDE    );
            value.put("extendedterms", o.EXTENDEDTERMS);
            value.put("extendeddate", o.EXTENDEDDATE  );
            value.put("destco", o.DESTCO              );
            value.put("debaccount", o.DEBACCOUNT      );
            value.put("destbranch", o.DESTBRANCH      );
            value.put("indicators", o.INDICATORS      );
            value.put("basetype", o.BASETYPE          );
            value.put("baseref", o.BASEREF            );
            value.put("suppacc", o.SUPPACC              );
            value.put("version", o.VERSION              );
            value.put("approveduser", o.ApprovedUser              );
            value.put("debrefaccount", o.DEBRefAccount              );
            value.put("purcardrule", o.PurCardRule              );
            value.put("ccycode", o.CCYCode              );
            value.put("ccyratedate", o.CCYRateDate              );

            // Only these amounts are formatted. Counts such as extendeddays and detaillines below
            // stay raw.
            value.put("totalcases", Utils.formatDecimal(o.TOTALCASES));
            // The key is spelled "totalpallettes" here but "totalpalettes" in PURORDDET. They are
            // separate strings, and each record's readers see only its own.
            value.put("totalpallettes", Utils.formatDecimal(o.TOTALPALLETTES));
            value.put("totalweight",  Utils.formatDecimal(o.TOTALWEIGHT));
            value.put("totaldiscount", Utils.formatDecimal(o.TOTALDISCOUNT));
            value.put("totaldimension", Utils.formatDecimal(o.TOTALDIMENSION));
            value.put("totalvat", Utils.formatDecimal(o.TOTALVAT));
            value.put("totalexcl", Utils.formatDecimal(o.TOTALEXCL));
            value.put("totalincl", Utils.formatDecimal(o.TOTALINCL));

            value.put("suggordexcl", Utils.formatDecimal(o.SUGGORDEXCL));
            value.put("suggordincl", Utils.formatDecimal(o.SUGGORDINCL));
            value.put("doctallyexcl", Utils.formatDecimal(o.DocTallyExcl));
            value.put("doctallyincl", Utils.formatDecimal(o.DocTallyIncl));
            value.put("ccyrate", Utils.formatDecimal(o.CCYRate));
            value.put("ccytotalincl", Utils.formatDecimal(o.CCYTotalIncl));

            value.put("ccytotalvat", Utils.formatDecimal(o.CCYTotalVAT));
            value.put("ccytotalexcl", Utils.formatDecimal(o.CCYTotalExcl));

            // These return to raw puts after the formatted block. Placing them last has no effect
            // on output order.
            value.put("ap", o.AP                  );
            value.put("extendeddays", o.EXTENDEDDAYS);
            value.put("detaillines", o.DETAILLINES  );
            value.put("wh", o.WH                    );
            value.put("grvno", o.GRVNO              );
            value.put("ordcardno", o.ORDCARDNO      );
        }
        return value;
    }
    // getJSON PURORDHDR End

    // getJSON PURORDDET Begin
    public static JSONObject getJSON( PURORDDET o) throws JSONException
    {
        JSONObject value = null;

        if( o != null )
        {
            value = new JSONObject();
            value.put("co", o.CO                );
            value.put("branch", o.BRANCH              );
            value.put("subaccount", o.SUBACCOUNT      );
            value.put("orderno", o.ORDERNO            );
            value.put("account", o.ACCOUNT            );
            value.put("stockcode", o.STOCKCODE        );
            value.put("linkcode", o.LINKCODE          );
            value.put("description1", o.DESCRIPTION1  );
            value.put("description2", o.DESCRIPTION2  );
            value.put("serialtrack", o.SERIALTRACK    );
            value.put("wh", o.WH                      );
            value.put("vatcode", o.VATCODE            );
            value.put("packsize", o.PACKSIZE          );
            value.put("suppcode", o.SUPPCODE          );
            value.put("barcode", o.BARCODE            );
            value.put("supplier", o.Supplier                  );
            value.put("periodavgcalcind", o.PeriodAvgCalcInd              );
            value.put("purcardrule", o.PurCardRule                  );
            value.put("vatindicator", o.VATINDICATOR                  );
            value.put("freestockind", o.FREESTOCKIND                  );
            value.put("tileitem", o.TileItem                  );
            value.put("sizeitem", o.SizeItem                  );

            value.put("quantity", Utils.formatDecimal(o.QUANTITY)       );
            value.put("freeqty", Utils.formatDecimal(o.FREEQTY)         );
            value.put("recvqty", Utils.formatDecimal(o.RECVQTY)         );
            // Both "balqty" and "balanceqty" are written, from BALQTY and BALANCEQTY. Each key
            // must appear only once, because a repeated key overwrites the earlier put.
            value.put("balqty", Utils.formatDecimal(o.BALQTY)           );

            value.put("priceincl", Utils.formatDecimal(o.PRICEINCL)     );
            value.put("discount", Utils.formatDecimal(o.DISCOUNT)       );
            value.put("vat", Utils.formatDecimal(o.VAT)                 );
            value.put("totalexcl", Utils.formatDecimal(o.TOTALEXCL)     );
            value.put("totalincl", Utils.formatDecimal(o.TOTALINCL)     );
            // Units is raw here, while totalunits below is formatted.
            value.put("units", o.UNITS                                  );
            value.put("sellexcl", Utils.formatDecimal(o.SELLEXCL));
            value.put("sellincl", Utils.formatDecimal(o.SELLINCL));
            value.put("avgcostexcl", Utils.formatDecimal(o.AVGCOSTEXCL));
            value.put("avgcostincl", Utils.formatDecimal(o.AVGCOSTINCL));
            value.put("grvquantity", Utils.formatDecimal(o.GRVQUANTITY));
            value.put("grvcostexcl", Utils.formatDecimal(o.GRVCOSTEXCL));
            value.put("grvcostincl", Utils.formatDecimal(o.GRVCOSTINCL));
            value.put("totalunits", Utils.formatDecimal(o.TOTALUNITS));
            value.put("totalcases", Utils.formatDecimal(o.TOTALCASES));
            value.put("totalpalettes", Utils.formatDecimal(o.TOTALPALETTES));
            value.put("totalweight", Utils.formatDecimal(o.TOTALWEIGHT));
            value.put("dimension", Utils.formatDecimal(o.DIMENSION));
            value.put("vatrate", Utils.formatDecimal(o.VATRATE));
            value.put("suggexcl", Utils.formatDecimal(o.SUGGEXCL));
            value.put("suggincl", Utils.formatDecimal(o.SUGGINCL));
            value.put("balanceqty", Utils.formatDecimal(o.BALANCEQTY));
            value.put("recfreeqty", Utils.formatDecimal(o.RECFREEQTY));
            value.put("balfreeqty", Utils.formatDecimal(o.BALFREEQTY));
            value.put("price", Utils.formatDecimal(o.PRICE));
            value.put("priceexcl", Utils.formatDecimal(o.PRICEEXCL));
            value.put("linkqty", Utils.formatDecimal(o.LinkQty));
            value.put("linkfreeqty", Utils.formatDecimal(o.LinkFreeQty));
            value.put("linkrecvqty", Utils.formatDecimal(o.LinkRecvQty));
            value.put("linkbalqty", Utils.formatDecimal(o.LinkBalQty));
            value.put("linkrecvfreeqty", Utils.formatDecimal(o.LinkRecvFreeQty));
            value.put("linkbalfreeqty", Utils.formatDecimal(o.LinkBalFreeQty));
            value.put("docclaimexcl", Utils.formatDecimal(o.DocClaimExcl));
            value.put("docclaimincl", Utils.formatDecimal(o.DocClaimIncl));
            value.put("lineclaimexcl", Utils.formatDecimal(o.LineClaimExcl));
            value.put("lineclaimincl", Utils.formatDecimal(o.LineClaimIncl));

            value.put("scanqty", Utils.formatDecimal(o.ScanQty));
            value.put("scanlinkqty", Utils.formatDecimal(o.ScanLinkQty));

            value.put("onhand", Utils.formatDecimal(o.Onhand));
            value.put("minqty", Utils.formatDecimal(o.MinQty));
            value.put("maxqty", Utils.formatDecimal(o.MaxQty));
            value.put("backorders", Utils.formatDecimal(o.BackOrders));
            value.put("buycostexcl", Utils.formatDecimal(o.BuyCostExcl));
            value.put("buycostincl", Utils.formatDecimal(o.BuyCostIncl));
            value.put("listcostexcl", Utils.formatDecimal(o.ListCostExcl));
            value.put("listcostincl", Utils.formatDecimal(o.ListCostIncl));
            value.put("sqmbox", Utils.formatDecimal(o.SqmBox));
            value.put("ccyrate", Utils.formatDecimal(o.CCYRate));
            value.put("ccytotalexcl", Utils.formatDecimal(o.CCYTotalExcl));
            value.put("ccytotalincl", Utils.formatDecimal(o.CCYTotalIncl));
            value.put("ccytotalvat", Utils.formatDecimal(o.CCYTotalVAT));
            value.put("periods", o.Periods);
            value.put("noofbox", o.NoOfBox);

            value.put("lineno", o.LINENO                              );
            value.put("periodorder", o.PeriodOrder                  );
        }
        return value;
    }
    // getJSON PURORDDET End

    // getJSON DOCSIZES Begin
    public static JSONObject getJSON( DOCSizes o) throws JSONException
    {
        JSONObject value = null;

        if( o != null )
        {
            value = new JSONObject();
            value.put("co", o.CO);
            value.put("branch", o.BRANCH);
            value.put("txtp", o.TXTP);
            value.put("docno", o.DOCNO);
            value.put("account", o.Account);
            value.put("sourcebranch", o.SourceBranch);
            value.put("trandate", o.TranDate);
            value.put("lineno", o.LineNo);
            value.put("stockcode", o.StockCode);
            value.put("sizecode", o.SizeCode);
            value.put("seq", o.Seq);

            value.put("quantity", Utils.formatDecimal(o.Quantity));
            value.put("costexcl", Utils.formatDecimal(o.CostExcl));
            value.put("costincl", Utils.formatDecimal(o.CostIncl));

            value.put("sellexcl", Utils.formatDecimal(o.SellExcl));
            value.put("sellincl", Utils.formatDecimal(o.SellIncl));

        }
        return value;
    }
    // getJSON DOCSIZES End

    // getJSON AppParam Begin
    public static JSONObject getJSON( AppParam o) throws JSONException
    {
        JSONObject value = null;

        if( o != null )
        {
            value = new JSONObject();
            value.put("mod", o.MOD                );
            value.put("co", o.CO                );
            value.put("paramno", o.ParamNo              );
            value.put("paramname", o.ParamName          );
            value.put("paramvalue", o.ParamValue        );
            value.put("issystem", o.IsSystem             );
        }
        return value;
    }
    // getJSON AppParam End

    // getJSON SysParamater Begin
    public static JSONObject getJSON( SysParameter o) throws JSONException
    {
        JSONObject value = null;

        if( o != null )
        {
            value = new JSONObject();
            // The "mod" key is fed from MODCODE and "paramno" from paramNO, so field and key names
            // differ here.
            value.put("mod", o.MODCODE                   );
            value.put("paramno", o.paramNO               );
            value.put("co", o.CO                         );
            value.put("branch", o.Branch                 );
            value.put("paramvalue", o.paramValue         );
            value.put("paramname", o.paramName           );
            value.put("usergroup", o.USERGROUP             );
            value.put("usercode", o.USERCODE             );
        }
        return value;
    }
    // getJSON SysParamater End

    // getJSON SysAccess Begin
    public static JSONObject getJSON( SysAccess o) throws JSONException
    {
        JSONObject value = null;

        if( o != null )
        {
            value = new JSONObject();
            // This follows the SysParameter key layout with access in place of param. Usercode and
            // usergroup are put in the reverse order, which does not change the output.
            value.put("mod", o.MODCODE                   );
            value.put("accessno", o.AccessNO             );
            value.put("co", o.CO                         );
            value.put("branch", o.Branch                 );
            value.put("accessvalue", o.AccessValue       );
            value.put("accessname", o.AccessName         );
            value.put("usercode", o.USERCODE             );
            value.put("usergroup", o.USERGROUP           );
        }
        return value;
    }
    // getJSON SysAccess End

}
