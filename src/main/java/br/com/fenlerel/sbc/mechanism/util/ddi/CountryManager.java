package br.com.fenlerel.sbc.mechanism.util.ddi;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The countries offered in the dial code pickers. Names are in Brazilian Portuguese; Brazil comes
 * first and the others follow in alphabetical order.
 */
public class CountryManager {

    private static final Locale LOCALE = new Locale("pt", "BR");

    /**
     * ISO 3166 code and dial code of each country.
     */
    private static final String[][] COUNTRIES = {
            {"BR", "+55"},
            {"AF", "+93"}, {"ZA", "+27"}, {"AL", "+355"}, {"DE", "+49"}, {"AD", "+376"},
            {"AO", "+244"}, {"SA", "+966"}, {"DZ", "+213"}, {"AR", "+54"}, {"AM", "+374"},
            {"AU", "+61"}, {"AT", "+43"}, {"BE", "+32"}, {"BO", "+591"}, {"BG", "+359"},
            {"CV", "+238"}, {"CM", "+237"}, {"CA", "+1"}, {"QA", "+974"}, {"CL", "+56"},
            {"CN", "+86"}, {"CY", "+357"}, {"CO", "+57"}, {"KR", "+82"}, {"CR", "+506"},
            {"HR", "+385"}, {"CU", "+53"}, {"DK", "+45"}, {"EG", "+20"}, {"SV", "+503"},
            {"AE", "+971"}, {"EC", "+593"}, {"SK", "+421"}, {"SI", "+386"}, {"ES", "+34"},
            {"US", "+1"}, {"EE", "+372"}, {"PH", "+63"}, {"FI", "+358"}, {"FR", "+33"},
            {"GH", "+233"}, {"GR", "+30"}, {"GT", "+502"}, {"GY", "+592"}, {"GF", "+594"},
            {"GW", "+245"}, {"HT", "+509"}, {"NL", "+31"}, {"HN", "+504"}, {"HK", "+852"},
            {"HU", "+36"}, {"IN", "+91"}, {"ID", "+62"}, {"IR", "+98"}, {"IQ", "+964"},
            {"IE", "+353"}, {"IS", "+354"}, {"IL", "+972"}, {"IT", "+39"}, {"JM", "+1"},
            {"JP", "+81"}, {"LB", "+961"}, {"LT", "+370"}, {"LU", "+352"}, {"MY", "+60"},
            {"MA", "+212"}, {"MX", "+52"}, {"MZ", "+258"}, {"NI", "+505"}, {"NG", "+234"},
            {"NO", "+47"}, {"NZ", "+64"}, {"PA", "+507"}, {"PY", "+595"}, {"PE", "+51"},
            {"PL", "+48"}, {"PT", "+351"}, {"KE", "+254"}, {"GB", "+44"}, {"CZ", "+420"},
            {"DO", "+1"}, {"RO", "+40"}, {"RU", "+7"}, {"SN", "+221"}, {"SG", "+65"},
            {"SE", "+46"}, {"CH", "+41"}, {"SR", "+597"}, {"TH", "+66"}, {"TW", "+886"},
            {"TL", "+670"}, {"TT", "+1"}, {"TR", "+90"}, {"UA", "+380"}, {"UY", "+598"},
            {"VE", "+58"}, {"VN", "+84"}
    };

    private static List<CountryDDI> sCountries;

    /**
     * A new list of every country, Brazil first.
     */
    @NonNull
    public static List<CountryDDI> getCountriesDDI() {
        return new ArrayList<>(getCountries());
    }

    /**
     * The country with the given ISO 3166 code (case ignored), or null when it is not listed.
     */
    @Nullable
    public static CountryDDI getCountryDDIByCode(@Nullable String code) {
        for (CountryDDI countryDDI : getCountries()) {
            if (countryDDI.getCode().equalsIgnoreCase(code)) {
                return countryDDI;
            }
        }
        return null;
    }

    private static synchronized List<CountryDDI> getCountries() {
        if (sCountries == null) {
            final List<CountryDDI> countries = new ArrayList<>();
            for (String[] country : COUNTRIES) {
                final String name = new Locale("", country[0]).getDisplayCountry(LOCALE);
                countries.add(new CountryDDI(country[0], name, country[1]));
            }

            final Collator collator = Collator.getInstance(LOCALE);
            Collections.sort(countries.subList(1, countries.size()), new Comparator<CountryDDI>() {
                @Override
                public int compare(CountryDDI first, CountryDDI second) {
                    return collator.compare(first.toString(), second.toString());
                }
            });
            sCountries = Collections.unmodifiableList(countries);
        }
        return sCountries;
    }
}
