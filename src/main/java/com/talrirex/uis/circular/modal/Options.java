/*
 * Realm-stored answer option with an id and its text. It is built either empty, for Realm, or from
 * a JSON object, and its accessors route through the realmGet$/realmSet$ methods so a managed
 * proxy can redirect them.
 */
package com.talrirex.uis.circular.modal;

import io.realm.OptionsRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

import org.json.JSONObject;

@RealmClass
public class Options extends RealmObject implements OptionsRealmProxyInterface {
    int id;
    String option;

    public Options(){

    }
    /**
     * optInt and optString return defaults instead of throwing when "id" or "option" is absent, so
     * partial JSON still builds an object.
     */
    public Options(JSONObject options){
        setId(options.optInt("id"));
        setOption(options.optString("option"));
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String getOption() {
        return realmGet$option();
    }

    public void setOption(String option) {
        realmSet$option(option);
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$option() {
        return option;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$option(String option) {
        this.option = option;
    }
}
