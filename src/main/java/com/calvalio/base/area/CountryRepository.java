/*
 * Keeps one process-wide list of CountryModel entries behind a lazily created singleton. Callers
 * may replace the list with setCountries, and getCountries falls back to a built-in set of
 * eighteen regions whenever the list is null or empty. The list returned is the repository's own
 * instance, so changes made by callers show up for every later reader.
 */
package com.calvalio.base.area;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class CountryRepository {
    public static CountryRepository instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<CountryModel> countries = new ArrayList<>();

    public static CountryRepository getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3606, new Class[0], CountryRepository.class);
        if (proxy.isSupported) {
            return (CountryRepository) proxy.result;
        }
        // Created on the first call and then reused; nothing here resets it.
        if (instance == null) {
            instance = new CountryRepository();
        }
        return instance;
    }

    public void setCountries(List<CountryModel> countries) {
        if (PatchProxy.proxy(new Object[]{countries}, this, changeQuickRedirect, false, 3607, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty input is ignored and the current list stays; otherwise the contents are
        // replaced in place, keeping the same list object that earlier callers of getCountries may
        // hold.
        if (countries != null && !countries.isEmpty()) {
            this.countries.clear();
            this.countries.addAll(countries);
        }
    }

    public List<CountryModel> getCountries() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3608, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List<CountryModel>) proxy.result;
        }
        // With nothing loaded, e.g. before any setCountries call, the defaults fill the list
        // before it is returned.
        if (countries == null || countries.isEmpty()) {
            loadDefaultCountries();
        }
        return countries;
    }

    // Built-in fallback list of regions with their dialing codes
    public final void loadDefaultCountries() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3609, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Assigns a new list rather than clearing the old one, so a list handed out before this
        // call is not updated.
        countries = new ArrayList<>();
        CountryModel country1 = new CountryModel("1", "中国大陆", "86");
        CountryModel country5 = new CountryModel("5", "中国香港特别行政区", "852");
        CountryModel country2 = new CountryModel("2", "中国澳门特别行政区", "853");
        CountryModel country3 = new CountryModel("3", "中国台湾", "886");
        CountryModel country4 = new CountryModel("4", "美国", "1");
        CountryModel country6 = new CountryModel("6", "比利时", "32");
        CountryModel country7 = new CountryModel("7", "澳大利亚", "61");
        CountryModel country8 = new CountryModel("8", "法国", "33");
        CountryModel country9 = new CountryModel("9", "加拿大", "1");
        CountryModel country10 = new CountryModel("10", "日本", "81");
        CountryModel country11 = new CountryModel("11", "新加坡", "65");
        CountryModel country12 = new CountryModel("12", "韩国", "82");
        CountryModel country13 = new CountryModel("13", "马来西亚", "60");
        CountryModel country14 = new CountryModel("14", "英国", "44");
        CountryModel country15 = new CountryModel("15", "意大利", "39");
        CountryModel country16 = new CountryModel("16", "德国", "49");
        CountryModel country18 = new CountryModel("18", "俄罗斯", "7");
        CountryModel country19 = new CountryModel("19", "新西兰", "64");
        // Insertion order is the display order, which differs from id order: id 5 follows id 1,
        // and id 17 is absent.
        countries.add(country1);
        countries.add(country5);
        countries.add(country2);
        countries.add(country3);
        countries.add(country4);
        countries.add(country6);
        countries.add(country7);
        countries.add(country8);
        countries.add(country9);
        countries.add(country10);
        countries.add(country11);
        countries.add(country12);
        countries.add(country13);
        countries.add(country14);
        countries.add(country15);
        countries.add(country16);
        countries.add(country18);
        countries.add(country19);
    }
}
