/*
 * Car source list built on the paged list: it names the request tag and turns each CarNo into
 * three lines of text.
 */
package com.miterel.fortrts.ui.carsource;

import com.miterel.fortrts.entity.CarNo;
import com.miterel.fortrts.ui.PagedListFragment;

/**
 * 车源列表
 */
public class CarFragment extends PagedListFragment {

    @Override
    protected String title() {
        return "车源";
    }

    @Override
    protected String requestTag() {
        return "FOR_ECOMMERCE_CAR_LIST";
    }

    // 车牌号、载重、车长
    @Override
    protected String[] rowTexts(Object item) {
        CarNo car = (CarNo) item;
        // Only three lines are returned, so the fourth row view stays hidden.
        return new String[]{car.car_no, "载重" + car.load + car.weight_unit_value, "车长" + car.num1 + "米"};
    }
}
