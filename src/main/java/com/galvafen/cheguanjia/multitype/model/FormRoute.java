package com.galvafen.cheguanjia.multitype.model;

/**
 * A value chosen on another page (route); the page's result sets value and the valueCode that is
 * sent.
 */
public class FormRoute extends BaseForm {
    public String route;

    public FormRoute(String itemCode, String itemName, String value, String route, String hint) {
        super(itemCode, itemName, value, hint);
        this.route = route;
    }

    @Override
    public String getValue() {
        return valueCode;
    }

    @Override
    public String getHint() {
        return "请选择" + itemName;
    }
}
