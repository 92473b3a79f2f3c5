/*
 * Turns a press on a purchase dialog button into a PurchaseResult for the ProductPurchaseHandler
 * in PurchaseParams2, then closes the dialog. The int fixed at construction picks the result, not
 * the button id Android passes. 0, 1, 4, 6, 8 and 10 give Cancel with no product; 2, 5, 7 and 9
 * give Purchase with params.product; 3 and any other value give LoginWhenPurchase with
 * params.product.
 */
package app.membership.dialog;

import android.content.DialogInterface;

import kr.co.sysavan.pinkfongid.membership.data.Product;

public final class PurchaseDialogListener implements DialogInterface.OnClickListener {
    /**
     * PurchaseDialogs passes 6 through 11, one per button.
     */
    public final int index;
    public final PurchaseParams2 params;

    public PurchaseDialogListener(PurchaseParams2 purchaseParams2, int index) {
        this.index = index;
        this.params = purchaseParams2;
    }

    // index tells which dialog button this listener was created for
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        PurchaseParams2 purchaseParams = this.params;
        switch (this.index) {
            // Cancel cases build the result with the no-arg constructor, which sets Cancel itself
            // and leaves product null.
            case 0:
                BundleItem action = BundleItem.Cancel;
                PurchaseResult returnData = new PurchaseResult();
                // The handler runs before dismiss; if it throws, dismiss is skipped.
                purchaseParams.callback.invoke(returnData);
                dialogInterface.dismiss();
                return;
            case 1:
                BundleItem action2 = BundleItem.Cancel;
                PurchaseResult returnData2 = new PurchaseResult();
                purchaseParams.callback.invoke(returnData2);
                dialogInterface.dismiss();
                return;
            case 2:
                BundleItem action3 = BundleItem.Purchase;
                Product product = purchaseParams.product;
                // Purchase results carry params.product, so the handler receives the product
                // together with the action.
                PurchaseResult returnData3 = new PurchaseResult(action3, product);
                purchaseParams.callback.invoke(returnData3);
                dialogInterface.dismiss();
                return;
            case 3:
                // This gives the same kind of result as the default branch.
                BundleItem action4 = BundleItem.LoginWhenPurchase;
                Product product2 = purchaseParams.product;
                PurchaseResult returnData4 = new PurchaseResult(action4, product2);
                purchaseParams.callback.invoke(returnData4);
                dialogInterface.dismiss();
                return;
            case 4:
                BundleItem action5 = BundleItem.Cancel;
                PurchaseResult returnData5 = new PurchaseResult();
                purchaseParams.callback.invoke(returnData5);
                dialogInterface.dismiss();
                return;
            case 5:
                BundleItem action6 = BundleItem.Purchase;
                Product product3 = purchaseParams.product;
                PurchaseResult returnData6 = new PurchaseResult(action6, product3);
                purchaseParams.callback.invoke(returnData6);
                dialogInterface.dismiss();
                return;
            case 6:
                BundleItem action7 = BundleItem.Cancel;
                PurchaseResult returnData7 = new PurchaseResult();
                purchaseParams.callback.invoke(returnData7);
                dialogInterface.dismiss();
                return;
            case 7:
                // Index 7 is the buy button of the purchase-login dialog.
                BundleItem action8 = BundleItem.Purchase;
                Product product4 = purchaseParams.product;
                PurchaseResult returnData8 = new PurchaseResult(action8, product4);
                purchaseParams.callback.invoke(returnData8);
                dialogInterface.dismiss();
                return;
            case 8:
                // Index 8 is the cancel button of the purchase-confirm dialog; 6 and 10 are the
                // later buttons of the other two dialogs.
                BundleItem action9 = BundleItem.Cancel;
                PurchaseResult returnData9 = new PurchaseResult();
                purchaseParams.callback.invoke(returnData9);
                dialogInterface.dismiss();
                return;
            case 9:
                // Index 9 is the buy button of the purchase-confirm dialog.
                BundleItem action10 = BundleItem.Purchase;
                Product product5 = purchaseParams.product;
                PurchaseResult returnData10 = new PurchaseResult(action10, product5);
                purchaseParams.callback.invoke(returnData10);
                dialogInterface.dismiss();
                return;
            case 10:
                BundleItem action11 = BundleItem.Cancel;
                PurchaseResult returnData11 = new PurchaseResult();
                purchaseParams.callback.invoke(returnData11);
                dialogInterface.dismiss();
                return;
            // Index 11, the login button of the login-to-purchase dialog, lands here and yields
            // LoginWhenPurchase with the product, as does any unlisted index.
            default:
                BundleItem action12 = BundleItem.LoginWhenPurchase;
                Product product6 = purchaseParams.product;
                PurchaseResult returnData12 = new PurchaseResult(action12, product6);
                purchaseParams.callback.invoke(returnData12);
                dialogInterface.dismiss();
                return;
        }
    }
}
