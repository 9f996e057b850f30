package za.co.melsania.genesissystems.control.db;

import android.database.Cursor;
import android.util.Log;
import java.util.Date;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.SQLReportBuilder;
import za.co.melsania.genesissystems.model.NewsArticles;
import za.co.melsania.genesissystems.model.ReportTemplate;

/**
 * Turns the results of the stock exception reports for the current profile into "TIPS" news
 * articles. An article is added or refreshed while a report has rows and removed once it has none.
 */
public class hubDB {


    /**
     * Handles six report codes in a fixed order: STKNEGATIVE, STKREFILL, STKBELOWCOSTAV,
     * STKNOPRICE, STKNOCOST, STKBADKIT. Each runs the same steps: look up the template for the
     * profile's CO and BRANCH, build its SQL with every filter argument empty, run it on the
     * database the template names, then write or delete the article. Any exception ends the run at
     * the single catch, so the codes after it are not processed.
     */
    public void GenerateNewsArticle_ForStock(stockDB _stockDB, accountDB _accountDB, documentDB _documentDB, agentDB _agentDB)
    {
        try{
            // Templates are looked up by the profile's CO and BRANCH, so with no profile there is
            // nothing to report on.
            if(GENESIS.CurrentProfile==null) return;

            // One timestamp is taken for the whole run, so every article written in this pass gets
            // the same CREATED_DTO.
            Date _dto=new Date();
            Cursor _rsDB=null;
            ReportTemplate _rpTMP=null;
            if(GENESIS.CurrentProfile!=null) _rpTMP=getReportTemplate(GENESIS.CurrentProfile.CO,GENESIS.CurrentProfile.BRANCH,"STKNEGATIVE");
            // With no template for this code, the existing article for it is left as it is,
            // neither refreshed nor deleted.
            if(_rpTMP!=null){
                String _SQL= SQLReportBuilder.build(_rpTMP,"","","","","");
                // A switch on a null String throws, which ends the whole run at the catch. A
                // DATABASE value with no matching case leaves the cursor null, so the article is
                // left untouched.
                switch (_rpTMP.DATABASE){
                    case "STOCK": _rsDB=_stockDB.RunReport(_SQL);break;
                    case "ACCOUNT": _rsDB=_accountDB.RunReport(_SQL);break;
                    case "DOCUMENT": _rsDB=_documentDB.RunReport(_SQL);break;
                    case "CORE": _rsDB=this.RunReport(_SQL);break;
                }
                if(_rsDB!=null){
                    // The resource alias only makes sure the cursor is closed, including when
                    // building or saving the article throws. The code inside still reads it
                    // through _rsDB.
                    try (Cursor cursor = _rsDB) {
                        // Zero rows means the condition has cleared, so the article for this code
                        // is removed rather than left stale.
                        if (_rsDB.getCount() > 0) {
                            NewsArticles newsArticles = new NewsArticles();
                            // The article is keyed by the template CODE. It has to match the code
                            // passed to deleteNewsArticle in the else branch, or a later run with
                            // zero rows will not remove this article.
                            newsArticles.CODE = _rpTMP.CODE;
                            newsArticles.ACTION = "REPORT";
                            newsArticles.ACTION_SUB_FORM = _rpTMP.CODE;
                            newsArticles.AUTHOR = "System";
                            newsArticles.CREATED_DTO = GENESIS.DTO.format(_dto);
                            newsArticles.TYPE = "TIPS";
                            newsArticles.CATEGORY = "STOCK";
                            // Stored text is preferred. The built-in HTML text is used only when
                            // the lookup comes back empty.
                            newsArticles.TITLE = _agentDB.getRandomNewsText("STKNEGATIVE", "TITLE", "ENG");
                            if (newsArticles.TITLE.isEmpty()) newsArticles.TITLE = "<b>Negative On-Hand Inventory:</b> The Hidden Threat Disrupting Your Supply Chain";
                            newsArticles.SUMMARY = _agentDB.getRandomNewsText("STKNEGATIVE", "SUMMARY", "ENG");
                            if (newsArticles.SUMMARY.isEmpty())
                                newsArticles.SUMMARY = "Inventory managers often dismiss negative on-hand stock as a mere system glitch, but experts warn it can signal deeper operational issues—from data entry errors to theft—costing businesses millions in lost revenue and customer trust. Here’s what causes negative quantities and how to fix them before they spiral out of control.";
                            // The row count is put in front of the summary. For example, 3 rows
                            // gives "<strong>Store has 3 Items needing a fix.</strong> " and 1 row
                            // gives "1 Item". Zero never reaches this point.
                            newsArticles.SUMMARY = "<strong>Store has " + _rsDB.getCount() + (_rsDB.getCount()>1?" Items":" Item") + " needing a fix.</strong> " + newsArticles.SUMMARY;
                            newsArticles.BODY = _agentDB.getRandomNewsText("STKNEGATIVE", "BODY", "ENG");
                            if (newsArticles.BODY.isEmpty()) newsArticles.BODY = "<p>When a warehouse management system shows a negative on-hand quantity for a product, it’s easy to assume it’s just a harmless data quirk. But according to supply chain specialists, these red flags are often the first symptom of systemic problems that can cripple inventory accuracy and profitability.</p><br/>";
                            // The body gets the same count prefix as the summary, so both show the
                            // same number.
                            newsArticles.BODY = "<strong>Store has " + _rsDB.getCount() + (_rsDB.getCount()>1?" Items":" Item") + " needing a fix.</strong> " + newsArticles.BODY;
                            updateNewsArticle(newsArticles);
                        } else {
                            deleteNewsArticle("STKNEGATIVE");
                        }
                    }
                }
            }
            // Reset before the next code. If its DATABASE matches no case, _rsDB would otherwise
            // still point at the previous, already closed cursor, and getCount on it would fail.
            _rsDB=null;
            _rpTMP=null;
            if(GENESIS.CurrentProfile!=null) _rpTMP=getReportTemplate(GENESIS.CurrentProfile.CO,GENESIS.CurrentProfile.BRANCH,"STKREFILL");
            if(_rpTMP!=null){
                String _SQL= SQLReportBuilder.build(_rpTMP,"","","","","");
                switch (_rpTMP.DATABASE){
                    case "STOCK": _rsDB=_stockDB.RunReport(_SQL);break;
                    case "ACCOUNT": _rsDB=_accountDB.RunReport(_SQL);break;
                    case "DOCUMENT": _rsDB=_documentDB.RunReport(_SQL);break;
                    case "CORE": _rsDB=this.RunReport(_SQL);break;
                }
                if(_rsDB!=null){
                    try (Cursor cursor = _rsDB) {
                        if (_rsDB.getCount() > 0) {
                            NewsArticles newsArticles = new NewsArticles();
                            newsArticles.CODE = _rpTMP.CODE;
                            newsArticles.ACTION = "REPORT";
                            newsArticles.ACTION_SUB_FORM = _rpTMP.CODE;
                            newsArticles.AUTHOR = "System";
                            newsArticles.CREATED_DTO = GENESIS.DTO.format(_dto);
                            newsArticles.TYPE = "TIPS";
                            newsArticles.CATEGORY = "STOCK";
                            newsArticles.TITLE = _agentDB.getRandomNewsText("STKREFILL", "TITLE", "ENG");
                            if (newsArticles.TITLE.isEmpty()) newsArticles.TITLE = "<strong>The Science of Stock Refill:</strong> Why Smart Replenishment is Your Most Overlooked Profit Center";
                            newsArticles.SUMMARY = _agentDB.getRandomNewsText("STKREFILL", "SUMMARY", "ENG");
                            if (newsArticles.SUMMARY.isEmpty())
                                newsArticles.SUMMARY = "Inventory replenishment might seem as simple as ordering more when shelves look empty. However, modern supply chains reveal that mastering the \"when\" and \"how much\" of stock refill can be the difference between cash flow disaster and market dominance. Here is how data-driven refill strategies are saving companies from dead stock and lost sales.";
                            // This code's prefix reads "needing refill" instead of "needing a
                            // fix". Example: "<strong>Store has 5 Items needing refill.</strong>
                            // ".
                            newsArticles.SUMMARY = "<strong>Store has " + _rsDB.getCount() + (_rsDB.getCount()>1?" Items":" Item") + " needing refill.</strong> " + newsArticles.SUMMARY;
                            newsArticles.BODY = _agentDB.getRandomNewsText("STKREFILL", "BODY", "ENG");
                            if (newsArticles.BODY.isEmpty())
                                newsArticles.BODY = "<p>For decades, stock refill was a gut-feeling game. A warehouse manager walks the floor, notices a pallet looking low, and jots down a note to order more next week. But in the era of just-in-time expectations and supply chain volatility, relying on intuition for inventory replenishment is a fast track to obsolescence.</p><br/>";
                            newsArticles.BODY = "<strong>Store has " + _rsDB.getCount() + (_rsDB.getCount()>1?" Items":" Item") + " needing refill.</strong> " + newsArticles.BODY;
                            updateNewsArticle(newsArticles);
                        } else {
                            deleteNewsArticle("STKREFILL");
                        }
                    }
                }
            }

            _rsDB=null;
            _rpTMP=null;
            if(GENESIS.CurrentProfile!=null) _rpTMP=getReportTemplate(GENESIS.CurrentProfile.CO,GENESIS.CurrentProfile.BRANCH,"STKBELOWCOSTAV");
            if(_rpTMP!=null){
                String _SQL= SQLReportBuilder.build(_rpTMP,"","","","","");
                switch (_rpTMP.DATABASE){
                    case "STOCK": _rsDB=_stockDB.RunReport(_SQL);break;
                    case "ACCOUNT": _rsDB=_accountDB.RunReport(_SQL);break;
                    case "DOCUMENT": _rsDB=_documentDB.RunReport(_SQL);break;
                    case "CORE": _rsDB=this.RunReport(_SQL);break;
                }
                if(_rsDB!=null){
                    try (Cursor cursor = _rsDB) {
                        if (_rsDB.getCount() > 0) {
                            NewsArticles newsArticles = new NewsArticles();
                            newsArticles.CODE = _rpTMP.CODE;
                            newsArticles.ACTION = "REPORT";
                            newsArticles.ACTION_SUB_FORM = _rpTMP.CODE;
                            newsArticles.AUTHOR = "System";
                            newsArticles.CREATED_DTO = GENESIS.DTO.format(_dto);
                            newsArticles.TYPE = "TIPS";
                            newsArticles.CATEGORY = "STOCK";
                            newsArticles.TITLE = _agentDB.getRandomNewsText("STKBELOWCOSTAV", "TITLE", "ENG");
                            // With no stored title, the fallback is built from the template NAME.
                            // It is appended right after the closing tag with no space.
                            if (newsArticles.TITLE.isEmpty())
                                newsArticles.TITLE = "<strong>The Science of Getting Profit:</strong>" + _rpTMP.NAME;
                            newsArticles.SUMMARY = _agentDB.getRandomNewsText("STKBELOWCOSTAV", "SUMMARY", "ENG");
                            // The fallback summary and body come from the template DESCRIPTION,
                            // not from fixed text.
                            if (newsArticles.SUMMARY.isEmpty())
                                newsArticles.SUMMARY = _rpTMP.DESCRIPTION;
                            newsArticles.SUMMARY = "<strong>Store has " + _rsDB.getCount() + (_rsDB.getCount()>1?" Items":" Item") + " needing a fix.</strong> " + newsArticles.SUMMARY;
                            newsArticles.BODY = _agentDB.getRandomNewsText("STKBELOWCOSTAV", "BODY", "ENG");
                            if (newsArticles.BODY.isEmpty()) newsArticles.BODY = _rpTMP.DESCRIPTION;
                            newsArticles.BODY = "<strong>Store has " + _rsDB.getCount() + (_rsDB.getCount()>1?" Items":" Item") + " needing a fix.</strong> " + newsArticles.BODY;
                            updateNewsArticle(newsArticles);
                        } else {
                            deleteNewsArticle("STKBELOWCOSTAV");
                        }
                    }
                }
            }

            _rsDB=null;
            _rpTMP=null;
            if(GENESIS.CurrentProfile!=null) _rpTMP=getReportTemplate(GENESIS.CurrentProfile.CO,GENESIS.CurrentProfile.BRANCH,"STKNOPRICE");
            if(_rpTMP!=null){
                String _SQL= SQLReportBuilder.build(_rpTMP,"","","","","");
                switch (_rpTMP.DATABASE){
                    case "STOCK": _rsDB=_stockDB.RunReport(_SQL);break;
                    case "ACCOUNT": _rsDB=_accountDB.RunReport(_SQL);break;
                    case "DOCUMENT": _rsDB=_documentDB.RunReport(_SQL);break;
                    case "CORE": _rsDB=this.RunReport(_SQL);break;
                }
                if(_rsDB!=null){
                    try (Cursor cursor = _rsDB) {
                        if (_rsDB.getCount() > 0) {
                            NewsArticles newsArticles = new NewsArticles();
                            newsArticles.CODE = _rpTMP.CODE;
                            newsArticles.ACTION = "REPORT";
                            newsArticles.ACTION_SUB_FORM = _rpTMP.CODE;
                            newsArticles.AUTHOR = "System";
                            newsArticles.CREATED_DTO = GENESIS.DTO.format(_dto);
                            newsArticles.TYPE = "TIPS";
                            newsArticles.CATEGORY = "STOCK";
                            // From this code on, the news text lookup and the delete use the
                            // template CODE rather than a literal. The stored text and the article
                            // key then follow whatever CODE the template carries.
                            newsArticles.TITLE = _agentDB.getRandomNewsText(_rpTMP.CODE, "TITLE", "ENG");
                            if (newsArticles.TITLE.isEmpty()) newsArticles.TITLE = "<strong>The Science of Getting Profit:</strong>" + _rpTMP.NAME;
                            newsArticles.SUMMARY = _agentDB.getRandomNewsText(_rpTMP.CODE, "SUMMARY", "ENG");
                            if (newsArticles.SUMMARY.isEmpty()) newsArticles.SUMMARY = _rpTMP.DESCRIPTION;
                            newsArticles.SUMMARY = "<strong>Store has " + _rsDB.getCount() + (_rsDB.getCount()>1?" Items":" Item") + " needing a fix.</strong> " + newsArticles.SUMMARY;
                            newsArticles.BODY = _agentDB.getRandomNewsText(_rpTMP.CODE, "BODY", "ENG");
                            if (newsArticles.BODY.isEmpty()) newsArticles.BODY = _rpTMP.DESCRIPTION;
                            newsArticles.BODY = "<strong>Store has " + _rsDB.getCount() + (_rsDB.getCount()>1?" Items":" Item") + " needing a fix.</strong> " + newsArticles.BODY;
                            updateNewsArticle(newsArticles);
                        } else {
                            // Deletes by the template CODE, the same key used for the article at
                            // 155.
                            deleteNewsArticle(_rpTMP.CODE);
                        }
                    }
                }
            }

            _rsDB=null;
            _rpTMP=null;
            if(GENESIS.CurrentProfile!=null) _rpTMP=getReportTemplate(GENESIS.CurrentProfile.CO,GENESIS.CurrentProfile.BRANCH,"STKNOCOST");
            if(_rpTMP!=null){
                String _SQL= SQLReportBuilder.build(_rpTMP,"","","","","");
                switch (_rpTMP.DATABASE){
                    case "STOCK": _rsDB=_stockDB.RunReport(_SQL);break;
                    case "ACCOUNT": _rsDB=_accountDB.RunReport(_SQL);break;
                    case "DOCUMENT": _rsDB=_documentDB.RunReport(_SQL);break;
                    case "CORE": _rsDB=this.RunReport(_SQL);break;
                }
                if(_rsDB!=null){
                    try (Cursor cursor = _rsDB) {
                        if (_rsDB.getCount() > 0) {
                            NewsArticles newsArticles = new NewsArticles();
                            newsArticles.CODE = _rpTMP.CODE;
                            newsArticles.ACTION = "REPORT";
                            newsArticles.ACTION_SUB_FORM = _rpTMP.CODE;
                            newsArticles.AUTHOR = "System";
                            newsArticles.CREATED_DTO = GENESIS.DTO.format(_dto);
                            newsArticles.TYPE = "TIPS";
                            newsArticles.CATEGORY = "STOCK";
                            newsArticles.TITLE = _agentDB.getRandomNewsText(_rpTMP.CODE, "TITLE", "ENG");
                            if (newsArticles.TITLE.isEmpty()) newsArticles.TITLE = "<strong>The Science of Getting Profit:</strong>" + _rpTMP.NAME;
                            newsArticles.SUMMARY = _agentDB.getRandomNewsText(_rpTMP.CODE, "SUMMARY", "ENG");
                            if (newsArticles.SUMMARY.isEmpty()) newsArticles.SUMMARY = _rpTMP.DESCRIPTION;
                            newsArticles.SUMMARY = "<strong>Store has " + _rsDB.getCount() + (_rsDB.getCount()>1?" Items":" Item") + " needing a fix.</strong> " + newsArticles.SUMMARY;
                            newsArticles.BODY = _agentDB.getRandomNewsText(_rpTMP.CODE, "BODY", "ENG");
                            if (newsArticles.BODY.isEmpty()) newsArticles.BODY = _rpTMP.DESCRIPTION;
                            newsArticles.BODY = "<strong>Store has " + _rsDB.getCount() + (_rsDB.getCount()>1?" Items":" Item") + " needing a fix.</strong> " + newsArticles.BODY;
                            updateNewsArticle(newsArticles);
                        } else {
                            deleteNewsArticle(_rpTMP.CODE);
                        }
                    }
                }
            }

            _rsDB=null;
            _rpTMP=null;
            if(GENESIS.CurrentProfile!=null) _rpTMP=getReportTemplate(GENESIS.CurrentProfile.CO,GENESIS.CurrentProfile.BRANCH,"STKBADKIT");
            if(_rpTMP!=null){
                String _SQL= SQLReportBuilder.build(_rpTMP,"","","","","");
                switch (_rpTMP.DATABASE){
                    case "STOCK": _rsDB=_stockDB.RunReport(_SQL);break;
                    case "ACCOUNT": _rsDB=_accountDB.RunReport(_SQL);break;
                    case "DOCUMENT": _rsDB=_documentDB.RunReport(_SQL);break;
                    case "CORE": _rsDB=this.RunReport(_SQL);break;
                }
                if(_rsDB!=null){
                    try (Cursor cursor = _rsDB) {
                        if (_rsDB.getCount() > 0) {
                            NewsArticles newsArticles = new NewsArticles();
                            newsArticles.CODE = _rpTMP.CODE;
                            newsArticles.ACTION = "REPORT";
                            newsArticles.ACTION_SUB_FORM = _rpTMP.CODE;
                            newsArticles.AUTHOR = "System";
                            newsArticles.CREATED_DTO = GENESIS.DTO.format(_dto);
                            newsArticles.TYPE = "TIPS";
                            newsArticles.CATEGORY = "STOCK";
                            // This code goes back to using the literal code for text lookup and
                            // deletion, like the first three.
                            newsArticles.TITLE = _agentDB.getRandomNewsText("STKBADKIT", "TITLE", "ENG");
                            if (newsArticles.TITLE.isEmpty())
                                newsArticles.TITLE = "<b>Missing Kit Item:</b> The Hidden Threat Disrupting Your Supply Chain";
                            newsArticles.SUMMARY = _agentDB.getRandomNewsText("STKBADKIT", "SUMMARY", "ENG");
                            if (newsArticles.SUMMARY.isEmpty())
                                newsArticles.SUMMARY = "These kit items are not on the stock master.";
                            newsArticles.SUMMARY = "<strong>Store has " + _rsDB.getCount() + (_rsDB.getCount()>1?" Items":" Item") + " needing a fix.</strong> " + newsArticles.SUMMARY;
                            newsArticles.BODY = _agentDB.getRandomNewsText("STKBADKIT", "BODY", "ENG");
                            if (newsArticles.BODY.isEmpty())
                                newsArticles.BODY = "<p>Kit items with bad structure can not be sold or counted on stock take.</p><br/>";
                            newsArticles.BODY = "<strong>Store has " + _rsDB.getCount() + (_rsDB.getCount()>1?" Items":" Item") + " needing a fix.</strong> " + newsArticles.BODY;
                            updateNewsArticle(newsArticles);
                        } else {
                            deleteNewsArticle("STKBADKIT");
                        }
                    }
                }
            }
        }catch (Exception e) {
            // Logs under the "TIPS" tag and swallows the exception. Callers cannot tell that the
            // run stopped partway.
            Log.e("TIPS",e.getMessage());
        }
    }

    /**
     * Entry point for generating tip articles. At present it only runs the stock reports, and it
     * logs failures under the same "TIPS" tag.
     */
    public void GenerateNewsArticle_ForTips(stockDB _stockDB, accountDB _accountDB, documentDB _documentDB, agentDB _agentDB)
    {
        try{
            // Returns before delegating when there is no profile. The method it calls makes the
            // same check again.
            if(GENESIS.CurrentProfile==null) return;

            Date _dto=new Date();
            GenerateNewsArticle_ForStock(_stockDB,_accountDB,_documentDB,_agentDB);

        }catch (Exception e) {
            Log.e("TIPS",e.getMessage());
        }
    }

}
