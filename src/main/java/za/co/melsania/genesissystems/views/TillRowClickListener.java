/*
 * Handles taps on rows of the till history list and reaches TillHistoryActivity through the
 * PaginationObserver that attached it. The history tap opens another till history screen for the
 * tapped record. The print and stats taps hand the record to the activity's PrintOptions and
 * DocOptions. The plain, long, edit and delete taps do nothing.
 */
package za.co.melsania.genesissystems.views;

import android.content.Intent;
import android.view.View;

import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerTillMasterAdapter;

class TillRowClickListener
    implements RecyclerTillMasterAdapter.ClickListener {

  final PaginationObserver observer;

  public TillRowClickListener(final PaginationObserver _observer) {
    observer = _observer;
  }

  @Override
  public void onItemClick(final View v, final int position) {

  }

  @Override
  public void onItemLongClick(final View v, final int position) {

  }

  @Override
  public void onEditClick(final View v, final int position) {

  }

  @Override
  public void onDeleteClick(final View v, final int position) {

  }

  @Override
  public void onHistoryClick(final View v, final POSTillMaster myPOSTillMaster) {
    final Intent i = new Intent(observer.owner.curActivity, TillHistoryActivity.class);
    // The record travels as an extra under "POSTILLMASTER", so it must be serializable or
    // parcelable for putExtra to accept it.
    i.putExtra("POSTILLMASTER", myPOSTillMaster);
    observer.owner.launchActivity.launch(i);
  }

  @Override
  public void onPrintClick(final View v, final POSTillMaster doc) {
    // A null record is ignored instead of being passed on.
    if (doc != null) {
      observer.owner.PrintOptions(doc);
    }
  }

  @Override
  public void onStatsClick(final View v, final POSTillMaster myPOSTillMaster) {
    observer.owner.DocOptions(myPOSTillMaster);
  }

}
