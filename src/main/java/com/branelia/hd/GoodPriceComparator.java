/*
 * Comparator that orders goods by ascending price and returns -1, 0 or 1 from direct comparisons;
 * for example, prices 6 and 30 give -1.
 */
package com.branelia.hd;

import com.branelia.network.model.HDGoodModel;

import java.util.Comparator;

class GoodPriceComparator implements Comparator<HDGoodModel> {

    final HDBuyCoinActivity activity;

    GoodPriceComparator(HDBuyCoinActivity activity) {
        this.activity = activity;
    }

    public int comparePrice(HDGoodModel model1, HDGoodModel model2) {
        return model1.price < model2.price ? -1 : (model1.price == model2.price ? 0 : 1);
    }

    @Override
    public int compare(HDGoodModel first, HDGoodModel second) {
        return comparePrice(first, second);
    }
}
