/*
 * Shared holder, reached through get, for a list of CommonData items that
 * CategoryData.resortCategory adds to the hot group of its "All" category, plus an addInTop flag
 * and a fixed ids string.
 */
package com.lanlevel.coloringbook.item;

import java.util.ArrayList;
import java.util.List;

public class CategoryLocal {
    private static CategoryLocal ins;
    /**
     * setDatas stores the given list itself, so later changes to that list show up here and in the
     * next resortCategory.
     */
    private List<CommonData> datas = new ArrayList<>();
    private boolean addInTop = false;

    public static final String ids = "['dc5c7001', '93dd4002', 'e88a4003', '11364004', 'ce08b005', '56862006', '9e94b007', 'a13ee008', 'dc5e8009', 'ea20a010', '84eb1011', 'd2490012', '44195013', '0e510014', 'af032015', '73f76016', '738cc017', '7658d018', '9c3ce019', '8f03a020', 'f803d021', '7f514022', '8fc4c023', 'defd4024', 'c4de9025', '2c621026', '3994f027', 'cf2e4028', '5c7d5029', '9f9ce030', '28fd0031', '9ac05032', '1732c033', 'e1eee034', '7d06a035', '26180036', 'b6aea037', '842f3038', '2a452039', '21add040']";

    public static synchronized CategoryLocal get() {
        if (ins == null) {
            ins = new CategoryLocal();
        }
        return ins;
    }

    public List<CommonData> getDatas() {
        return datas;
    }

    public void setDatas(List<CommonData> datas) {
        this.datas = datas;
    }

    public boolean isAddInTop() {
        return addInTop;
    }

    public void setAddInTop(boolean addInTop) {
        this.addInTop = addInTop;
    }
}
