/*
 * Builds and shares one in-memory table of countries, filled from literals written in the code.
 * Callers get the single instance through getInstance, which creates it on first use, and then
 * call getAllCountries for the data. Each call to getAllCountries empties the instance's
 * list_countries field, adds 194 Country objects in a fixed order and returns that same list
 * object, so every caller works with one shared ArrayList. Each Country is built from eight
 * values: an integer id, an English name, a two-letter code, a raw resource, a second raw resource
 * or zero, a three-letter code, a three-digit code string and a capital.
 */
package com.norbevik.apps4store.worldflags.data

import android.content.Context

import com.norbevik.apps4store.worldflags.R

/**
 * The context parameter is not declared as val or var, so it is not stored as a property. The
 * class keeps no state other than the country list.
 */
class DataWorldInstance(context: Context) {

    /**
     * The companion object holds the process-wide instance, so every caller of getInstance shares
     * one country list.
     */
    companion object {

        /**
         * Stays null until the first getInstance call, and only getInstance assigns it. Because it
         * is private, nothing else can reset it or replace it.
         */
        private var instance: DataWorldInstance? = null

        @Synchronized
        fun getInstance(ctx: Context) : DataWorldInstance {
            // Lazy creation: no instance exists before the first caller asks for one, and the
            // check fails on every later call.
            if (instance == null) {
                // The application context is passed here, not ctx itself. So the cached object is
                // not built from whichever Activity or Service called first.
                instance = DataWorldInstance(ctx.applicationContext)
            }
            // The !! cannot throw here. Inside the same lock, the branch above has just filled
            // instance, or an earlier call already had.
            return instance!!;
        }
        
    }


    /**
     * Starts empty and stays empty until getAllCountries runs. The field is public and mutable,
     * and it is the same object that getAllCountries returns. Adding to it or removing from it
     * through either reference changes it for every holder, until the next getAllCountries call
     * rebuilds it.
     */
    var list_countries:ArrayList<Country>  = arrayListOf<Country>()


    /**
     * Rebuilds the table on every call instead of caching it, so the result always matches the
     * literals below. The result is the same ArrayList reference every time, not a copy. A list a
     * caller received earlier is cleared and refilled in place, and afterwards it holds the same
     * 194 entries again.
     */
    fun getAllCountries():ArrayList<Country> {

        // Clearing first is what stops repeated calls from piling up duplicates. Without it, a
        // second call would return 388 entries and a third 582.
        list_countries.clear()

        // Argument order for every entry: id, name, two-letter code, raw resource, second raw
        // resource, three-letter code, three-digit code string, capital. A zero in the fifth
        // position, as here, stands where other entries pass an R.raw.map_ resource. Android never
        // hands out 0 as a resource id, so code that reads this field can test for zero.
        list_countries.add(Country(0x0001, "Andorra", "AD", R.raw.ad, 0x0000, "AND", "020", "Andorra la vella"))
        // This entry passes a real map_ resource in the fifth position, unlike Andorra above. Only
        // some entries do this, so code that reads the second resource must handle both cases.
        list_countries.add(Country(0x0002, "United Arab Emirates", "AE",  R.raw.ae, R.raw.map_ae, "ARE", "784", "Abu dhabi"))
        // The three-digit code is a String, not an Int, so leading zeros such as the ones in "004"
        // survive. Parsing it to a number would turn it into 4.
        list_countries.add(Country(0x0003, "Afghanistan", "AF",  R.raw.af, R.raw.map_af, "AFG", "004", "Kabul"))
        list_countries.add(Country(0x0004, "Antigua and Barbuda", "AG",  R.raw.ag, 0x0000, "ATG", "028", "Saint John's"))
        list_countries.add(Country(0x0005, "Albania", "AL",  R.raw.al, R.raw.map_al, "ALB", "008", "Tirana"))
        list_countries.add(Country(0x0006, "Armenia", "AM",  R.raw.am, 0x0000, "ARM", "051", "Yerevan"))
        list_countries.add(Country(0x0007, "Angola", "AO",  R.raw.ao, 0x0000, "AGO", "024", "Luanda"))
        list_countries.add(Country(0x0008, "Argentina", "AR",  R.raw.ar, R.raw.map_ar, "ARG", "032", "Buenos Aires"))
        list_countries.add(Country(0x0009, "Austria", "AT",  R.raw.at, R.raw.map_at, "AUT", "040", "Vienna"))
        // Ids switch from hex literals to decimal here. For values below ten the two notations
        // agree (0x0009 is 9), so the ids still run 1, 2, through 9, then 10, 11 in order.
        list_countries.add(Country(10, "Australia", "AU",  R.raw.au, R.raw.map_au, "AUS", "036", "Canberra"))
        list_countries.add(Country(11, "Azerbaijan", "AZ",  R.raw.az, R.raw.map_az, "AZE", "031", "Baku"))
        list_countries.add(Country(12, "Bosnia and Herzegovina", "BA",  R.raw.ba, 0x0000, "BIH", "070", "Sarajevo"))
        list_countries.add(Country(13, "Barbados", "BB",  R.raw.bb, 0x0000, "BRB", "052", "Bridgetown"))
        list_countries.add(Country(14, "Bangladesh", "BD",  R.raw.bd, 0x0000, "BGD", "050", "Dhaka"))
        list_countries.add(Country(15, "Belgium", "BE",  R.raw.be, 0x0000, "BEL", "056", "Brussels"))
        list_countries.add(Country(16, "Burkina Faso", "BF",  R.raw.bf, 0x0000, "BFA", "854", "Ouagadougou"))
        list_countries.add(Country(17, "Bulgaria", "BG",  R.raw.bg, 0x0000, "BGR", "100", "Sofia"))
        list_countries.add(Country(18, "Bahrain", "BH",  R.raw.bh, 0x0000, "BHR", "048", "Manama"))
        list_countries.add(Country(19, "Burundi", "BI",  R.raw.bi, 0x0000, "BDI", "108", "Bujumbura"))
        list_countries.add(Country(20, "Benin", "BJ",  R.raw.bj, 0x0000, "BEN", "204", "Porto-novo"))
        list_countries.add(Country(21, "Brunei Darussalam", "BN",  R.raw.bn, 0x0000, "BRN", "096", "Bandar seri begawan"))
        list_countries.add(Country(22, "Bolivia", "BO",  R.raw.bo, 0x0000, "BOL", "068", "Sucre"))
        list_countries.add(Country(23, "Brazil", "BR",  R.raw.br, 0x0000, "BRA", "076", "Brasília"))
        list_countries.add(Country(24, "Bahamas", "BS",  R.raw.bs, R.raw.map_bs, "BHS", "044", "Nassau"))
        list_countries.add(Country(25, "Bhutan", "BT",  R.raw.bt, 0x0000, "BTN", "064", "Thimphu"))
        list_countries.add(Country(26, "Botswana", "BW",  R.raw.bw, 0x0000, "BWA", "072", "Gaborone"))
        list_countries.add(Country(27, "Belarus", "BY",  R.raw.by, 0x0000, "BLR", "112", "Minsk"))
        list_countries.add(Country(28, "Belize", "BZ",  R.raw.bz, 0x0000, "BLZ", "084", "Belmopan"))
        list_countries.add(Country(29, "Canada", "CA",  R.raw.ca, R.raw.map_ca, "CAN", "124", "Ottawa"))
        list_countries.add(Country(30, "Democratic Republic of the Congo", "CD",  R.raw.cd, 0x0000, "COD", "180", "Kinshasa"))
        list_countries.add(Country(31, "Central African Republic", "CF",  R.raw.cf, 0x0000, "CAF", "140", "Bangui"))
        list_countries.add(Country(32, "Congo", "CG",  R.raw.cg, 0x0000, "COG", "178", "Brazzaville"))
        list_countries.add(Country(33, "Switzerland", "CH",  R.raw.ch, 0x0000, "CHE", "756", "Bern"))
        // The name is taken exactly as written in the string, parentheses included. Any lookup by
        // name must match these strings character for character.
        list_countries.add(Country(34, "Cote D'Ivoire (Ivory Coast", "CI",  R.raw.ci, 0x0000, "CIV", "384", "Yamoussoukro"))
        list_countries.add(Country(35, "Chile", "CL",  R.raw.cl, R.raw.map_cl, "CHL", "152", "Santiago"))
        list_countries.add(Country(36, "Cameroon", "CM",  R.raw.cm, 0x0000, "CMR", "120", "Yaounde"))
        list_countries.add(Country(37, "China", "CN",  R.raw.cn, R.raw.map_cn, "CHN", "156", "Beijing"))
        list_countries.add(Country(38, "Colombia", "CO",  R.raw.co, 0x0000, "COL", "170", "Bogota"))
        list_countries.add(Country(39, "Costa Rica", "CR",  R.raw.cr, 0x0000, "CRI", "188", "San jose"))
        list_countries.add(Country(40, "Cuba", "CU",  R.raw.cu, 0x0000, "CUB", "192", "Havana"))
        list_countries.add(Country(41, "Cape Verde", "CV",  R.raw.cv, 0x0000, "CPV", "132", "Praia"))
        list_countries.add(Country(42, "Cyprus", "CY",  R.raw.cy, R.raw.map_cy, "CYP", "196", "Nicosia"))
        list_countries.add(Country(43, "Czech Republic", "CZ",  R.raw.cz, 0x0000, "CZE", "203", "Prague"))
        list_countries.add(Country(44, "Germany", "DE",  R.raw.de, R.raw.map_de, "DEU", "276", "Berlin"))
        // Capitals are free text. Some entries add a suffix such as "(city)", and some have
        // lowercase letters after the first word, so compare them loosely if matching user input.
        list_countries.add(Country(45, "Djibouti", "DJ",  R.raw.dj, 0x0000, "DJI", "262", "Djibouti(city)"))
        list_countries.add(Country(46, "Denmark", "DK",  R.raw.dk, 0x0000, "DNK", "208", "Copenhagen"))
        list_countries.add(Country(47, "Dominica", "DM",  R.raw.dm, 0x0000, "DMA", "212", "Roseau"))
        // The raw resource name does not always equal the lowercased two-letter code. Here DO uses
        // R.raw.dom, and later IN uses ind and IS uses isl. Resource names therefore cannot be
        // built from the code string; these three need their own mapping.
        list_countries.add(Country(48, "Dominican Republic", "DO",  R.raw.dom, 0x0000, "DOM", "214", "Santo domingo"))
        list_countries.add(Country(49, "Algeria", "DZ",  R.raw.dz, R.raw.map_dz, "DZA", "012", "Alger"))
        list_countries.add(Country(50, "Ecuador", "EC",  R.raw.ec, 0x0000, "ECU", "218", "Quito"))
        list_countries.add(Country(51, "Estonia", "EE",  R.raw.ee, 0x0000, "EST", "233", "Tallinn"))
        list_countries.add(Country(52, "Egypt", "EG",  R.raw.eg, R.raw.map_eg, "EGY", "818", "Cairo"))
        list_countries.add(Country(54, "Eritrea", "ER",  R.raw.er, 0x0000, "ERI", "232", "Asmara"))
        list_countries.add(Country(55, "Spain", "ES",  R.raw.es, R.raw.map_es, "ESP", "724", "Madrid"))
        list_countries.add(Country(56, "Ethiopia", "ET",  R.raw.et, 0x0000, "ETH", "231", "Addis ababa"))
        list_countries.add(Country(57, "Finland", "FI",  R.raw.fi, 0x0000, "FIN", "246", "Helsinki"))
        list_countries.add(Country(58, "Fiji", "FJ",  R.raw.fj, 0x0000, "FJI", "242", "Suva"))
        list_countries.add(Country(59, "Federated States of Micronesia", "FM",  R.raw.fm, 0x0000, "FSM", "583", "Palikir"))
        list_countries.add(Country(60, "France", "FR",  R.raw.fr, R.raw.map_fr, "FRA", "250", "Paris"))
        list_countries.add(Country(61, "Gabon", "GA",  R.raw.ga, 0x0000, "GAB", "266", "Libreville"))
        list_countries.add(Country(62, "Great Britain (UK)", "GB",  R.raw.gb, R.raw.map_gb, "GBR", "826", "London"))
        list_countries.add(Country(63, "Grenada", "GD",  R.raw.gd, 0x0000, "GRD", "308", "Saint george's"))
        list_countries.add(Country(64, "Georgia", "GE",  R.raw.ge, 0x0000, "GEO", "268", "Tbilisi"))
        list_countries.add(Country(65, "Ghana", "GH",  R.raw.gh, 0x0000, "GHA", "288", "Accra"))
        list_countries.add(Country(66, "Gambia", "GM",  R.raw.gm, 0x0000, "GMB", "270", "Banjul"))
        list_countries.add(Country(67, "Guinea", "GN",  R.raw.gn, 0x0000, "GIN", "324", "Conakry"))
        list_countries.add(Country(68, "Equatorial Guinea", "GQ",  R.raw.gq, 0x0000, "GNQ", "226", "Malabo"))
        list_countries.add(Country(69, "Greece", "GR",  R.raw.gr, 0x0000, "GRC", "300", "Athens"))
        list_countries.add(Country(70, "Guatemala", "GT",  R.raw.gt, 0x0000, "GTM", "320", "Guatemala city"))
        list_countries.add(Country(71, "Guinea-Bissau", "GW",  R.raw.gw, 0x0000, "GNB", "624", "Bissau"))
        list_countries.add(Country(72, "Guyana", "GY",  R.raw.gy, 0x0000, "GUY", "328", "Georgetown"))
        list_countries.add(Country(73, "Honduras", "HN",  R.raw.hn, 0x0000, "HND", "340", "Tegucigalpa"))
        list_countries.add(Country(74, "Croatia(Hrvatska)", "HR",  R.raw.hr, 0x0000, "HRV", "191", "Zagreb"))
        list_countries.add(Country(75, "Haiti", "HT",  R.raw.ht, 0x0000, "HTI", "332", "Port-au-prince"))
        list_countries.add(Country(76, "Hungary", "HU",  R.raw.hu, 0x0000, "HUN", "348", "Budapest"))
        list_countries.add(Country(77, "Indonesia", "ID", R.raw.id, R.raw.map_id, "IDN", "360", "Jakarta"))
        list_countries.add(Country(78, "Ireland", "IE",  R.raw.ie, 0x0000, "IRL", "372", "Dublin"))
        // Another entry whose resource name differs from its code: IN uses R.raw.ind for the first
        // resource but R.raw.map_in for the second.
        list_countries.add(Country(79, "India", "IN",  R.raw.ind, R.raw.map_in, "IND", "356", "New delhi"))
        list_countries.add(Country(80, "Iraq", "IQ",  R.raw.iq, R.raw.map_iq, "IRQ", "368", "Baghdad"))
        list_countries.add(Country(81, "Iran", "IR",  R.raw.ir, R.raw.map_ir, "IRN", "364", "Tehran"))
        // Iceland's first resource is R.raw.isl while the code is "IS". Any code-to-resource
        // conversion must special-case it, as with dom and ind.
        list_countries.add(Country(82, "Iceland", "IS",  R.raw.isl, 0x0000, "ISL", "352", "Reykjavik"))
        list_countries.add(Country(83, "Italy", "IT",  R.raw.it, R.raw.map_it, "ITA", "380", "Rome"))
        list_countries.add(Country(84, "Jamaica", "JM",  R.raw.jm, 0x0000, "JAM", "388", "Kingston"))
        list_countries.add(Country(85, "Jordan", "JO",  R.raw.jo, 0x0000, "JOR", "400", "Amman"))
        list_countries.add(Country(86, "Japan", "JP",  R.raw.jp, R.raw.map_jp,"JPN", "392", "Tokyo"))
        list_countries.add(Country(87, "Kenya", "KE",  R.raw.ke, R.raw.map_ke, "KEN", "404", "Nairobi"))
        list_countries.add(Country(88, "Kyrgyzstan", "KG",  R.raw.kg, 0x0000, "KGZ", "417", "Bishkek"))
        list_countries.add(Country(89, "Cambodia", "KH",  R.raw.kh, 0x0000, "KHM", "116", "Phnom Penh"))
        list_countries.add(Country(90, "Kiribati", "KI",  R.raw.ki, 0x0000, "KIR", "296", "South tarawa"))
        list_countries.add(Country(91, "Comoros", "KM",  R.raw.km, 0x0000, "COM", "174", "Moroni"))
        list_countries.add(Country(92, "Saint Kitts and Nevis", "KN",  R.raw.kn, 0x0000, "KNA", "659", "Basseterre"))
        list_countries.add(Country(93, "Korea (North)", "KP",  R.raw.kp, 0x0000, "PRK", "408", "Pyongyang"))
        list_countries.add(Country(94, "Korea (South)", "KR",  R.raw.kr, 0x0000, "KOR", "410", "Seoul"))
        list_countries.add(Country(96, "Kuwait", "KW",  R.raw.kw, 0x0000, "KWT", "414", "Kuwait city"))
        list_countries.add(Country(97, "Kazakhstan", "KZ",  R.raw.kz, R.raw.map_kz, "KAZ", "398", "Astana"))
        list_countries.add(Country(98, "Laos", "LA",  R.raw.la, 0x0000, "LAO", "418", "Vientiane"))
        list_countries.add(Country(99, "Lebanon", "LB",  R.raw.lb, 0x0000, "LBN", "422", "Beirut"))
        list_countries.add(Country(100, "Saint Lucia", "LC",  R.raw.lc, 0x0000, "LCA", "662", "Castries"))
        list_countries.add(Country(101, "Liechtenstein", "LI",  R.raw.li, 0x0000, "LIE", "438", "Vaduz"))
        list_countries.add(Country(102, "Sri Lanka", "LK",  R.raw.lk, 0x0000, "LKA", "144", "Colombo"))
        list_countries.add(Country(103, "Liberia", "LR",  R.raw.lr, 0x0000, "LBR", "430", "Monrovia"))
        list_countries.add(Country(104, "Lesotho", "LS",  R.raw.ls, 0x0000, "LSO", "426", "Maseru"))
        list_countries.add(Country(105, "Lithuania", "LT",  R.raw.lt, 0x0000, "LTU", "440", "Vilnius"))
        list_countries.add(Country(106, "Luxembourg", "LU",  R.raw.lu, 0x0000, "LUX", "442", "Luxembourg city"))
        list_countries.add(Country(107, "Latvia", "LV",  R.raw.lv, 0x0000, "LVA", "428", "Riga"))
        list_countries.add(Country(108, "Libya", "LY",  R.raw.ly, 0x0000, "LBY", "434", "Tripoli"))
        list_countries.add(Country(109, "Morocco", "MA",  R.raw.ma, R.raw.map_ma, "MAR", "504", "Rabat"))
        list_countries.add(Country(110, "Monaco", "MC",  R.raw.mc, 0x0000, "MCO", "492", "Monaco city"))
        list_countries.add(Country(111, "Moldova", "MD",  R.raw.md, 0x0000, "MDA", "498", "Chisinau"))
        list_countries.add(Country(112, "Montenegro", "ME",  R.raw.me, 0x0000, "MNE", "499", "Podgorica"))
        list_countries.add(Country(113, "Madagascar", "MG",  R.raw.mg, R.raw.map_mg, "MDG", "450", "Antananarivo"))
        list_countries.add(Country(114, "Marshall Islands", "MH",  R.raw.mh, 0x0000, "MHL", "584", "Majuro"))
        list_countries.add(Country(115, "Macedonia", "MK",  R.raw.mk, 0x0000, "MKD", "807", "Skopje"))
        list_countries.add(Country(116, "Mali", "ML",  R.raw.ml, 0x0000, "MLI", "466", "Bamako"))
        list_countries.add(Country(117, "Myanmar", "MM",  R.raw.mm, 0x0000, "MMR", "104", "Nay pyi taw"))
        list_countries.add(Country(118, "Mongolia", "MN",  R.raw.mn, 0x0000, "MNG", "496", "Ulaanbaatar"))
        list_countries.add(Country(119, "Mauritania", "MR",  R.raw.mr, 0x0000, "MRT", "478", "Nouakchott"))
        list_countries.add(Country(120, "Malta", "MT",  R.raw.mt, 0x0000, "MLT", "470", "Valletta"))
        list_countries.add(Country(121, "Mauritius", "MU",  R.raw.mu, 0x0000, "MUS", "480", "Port louis"))
        list_countries.add(Country(122, "Maldives", "MV",  R.raw.mv, 0x0000, "MDV", "462", "Male"))
        list_countries.add(Country(123, "Malawi", "MW",  R.raw.mw, 0x0000, "MWI", "454", "Lilongwe"))
        list_countries.add(Country(124, "Mexico", "MX",  R.raw.mx, R.raw.map_mx, "MEX", "484", "Mexico city"))
        list_countries.add(Country(125, "Malaysia", "MY",  R.raw.my, R.raw.map_my, "MYS", "458", "Kuala lumpur"))
        list_countries.add(Country(126, "Mozambique", "MZ",  R.raw.mz, 0x0000, "MOZ", "508", "Maputo"))
        list_countries.add(Country(127, "Namibia", "NA",  R.raw.na, 0x0000, "NAM", "516", "Windhoek"))
        list_countries.add(Country(128, "Niger", "NE",  R.raw.ne, 0x0000, "NER", "562", "Niamey"))
        list_countries.add(Country(129, "Nigeria", "NG",  R.raw.ng, 0x0000, "NGA", "566", "Abuja"))
        list_countries.add(Country(130, "Nicaragua", "NI",  R.raw.ni, 0x0000, "NIC", "558", "Managua"))
        list_countries.add(Country(131, "Netherlands", "NL",  R.raw.nl, R.raw.map_nl, "NLD", "528", "Amsterdam"))
        list_countries.add(Country(132, "Norway", "NO",  R.raw.no, 0x0000, "NOR", "578", "Oslo"))
        list_countries.add(Country(133, "Nepal", "NP",  R.raw.np, 0x0000, "NPL", "524", "Kathmandu"))
        list_countries.add(Country(134, "Nauru", "NR",  R.raw.nr, 0x0000, "NRU", "520", "Yaren district"))
        list_countries.add(Country(135, "New Zealand (Aotearoa)", "NZ",  R.raw.nz, 0x0000, "NZL", "554", "Wellington"))
        list_countries.add(Country(136, "Oman", "OM",  R.raw.om, 0x0000, "OMN", "512", "Muscat"))

        // This entry carries id 196 but sits between Oman (136) and Panama (137). List order is
        // the order of these add calls, not id order, so do not treat an id as an index or assume
        // the list is sorted by id. Look entries up by comparing the field instead.
        list_countries.add(Country(196, "Palestine", "PS",  R.raw.ps, R.raw.map_ps, "PSE", "275", "Alquds"))
        // From here the ids resume from 137, directly after Oman. The list stays in alphabetical
        // order of the two-letter code, apart from the entry just above.
        list_countries.add(Country(137, "Panama", "PA",  R.raw.pa, 0x0000, "PAN", "591", "Panama city"))
        list_countries.add(Country(138, "Peru", "PE",  R.raw.pe, 0x0000, "PER", "604", "Lima"))
        list_countries.add(Country(139, "Papua New Guinea", "PG",  R.raw.pg, 0x0000, "PNG", "598", "Port moresby"))
        list_countries.add(Country(140, "Philippines", "PH",  R.raw.ph, 0x0000, "PHL", "608", "Manila"))
        list_countries.add(Country(141, "Pakistan", "PK",  R.raw.pk, 0x0000, "PAK", "586", "Islamabad"))
        list_countries.add(Country(142, "Poland", "PL",  R.raw.pl, 0x0000, "POL", "616", "Warsaw"))
        list_countries.add(Country(143, "Portugal", "PT",  R.raw.pt, 0x0000, "PRT", "620", "Lisbon"))
        list_countries.add(Country(144, "Palau", "PW",  R.raw.pw, 0x0000, "PLW", "585", "Ngerulmud"))
        list_countries.add(Country(145, "Paraguay", "PY",  R.raw.py, 0x0000, "PRY", "600", "Asuncion"))
        list_countries.add(Country(146, "Qatar", "QA",  R.raw.qa, 0x0000, "QAT", "634", "Doha"))
        list_countries.add(Country(147, "Romania", "RO",  R.raw.ro, 0x0000, "ROU", "642", "Bucharest"))
        list_countries.add(Country(148, "Serbia", "RS",  R.raw.rs, 0x0000, "SRB", "688", "Belgrade"))
        list_countries.add(Country(149, "Russian Federation", "RU",  R.raw.ru, R.raw.map_ru, "RUS", "643", "Moscow"))
        list_countries.add(Country(150, "Rwanda", "RW",  R.raw.rw, 0x0000, "RWA", "646", "Kigali"))
        list_countries.add(Country(151, "Saudi Arabia", "SA",  R.raw.sa, R.raw.map_sa, "SAU", "682", "Riyadh"))
        list_countries.add(Country(152, "Solomon Islands", "SB",  R.raw.sb, 0x0000, "SLB", "090", "Honiara"))
        list_countries.add(Country(153, "Seychelles", "SC",  R.raw.sc, 0x0000, "SYC", "690", "Victoria"))
        list_countries.add(Country(154, "Sudan", "SD",  R.raw.sd, 0x0000, "SDN", "736", "Khartoum"))
        list_countries.add(Country(155, "Sweden", "SE",  R.raw.se, 0x0000, "SWE", "752", "Stockholm"))
        list_countries.add(Country(156, "Singapore", "SG",  R.raw.sg, 0x0000, "SGP", "702", "Singapore city"))
        list_countries.add(Country(157, "Slovenia", "SI",  R.raw.si, 0x0000, "SVN", "705", "Ljubljana"))
        list_countries.add(Country(158, "Slovakia", "SK",  R.raw.sk, 0x0000, "SVK", "703", "Bratislava"))
        list_countries.add(Country(159, "Sierra Leone", "SL",  R.raw.sl, 0x0000, "SLE", "694", "Freetown"))
        list_countries.add(Country(160, "San Marino", "SM",  R.raw.sm, 0x0000, "SMR", "674", "San Marino city"))
        list_countries.add(Country(161, "Senegal", "SN",  R.raw.sn, 0x0000, "SEN", "686", "Dakar"))
        list_countries.add(Country(162, "Somalia", "SO",  R.raw.so, 0x0000, "SOM", "706", "Mogadishu"))
        list_countries.add(Country(163, "Suriname", "SR",  R.raw.sr, 0x0000, "SUR", "740", "Paramaribo"))
        list_countries.add(Country(164, "Sao Tome and Principe", "ST",  R.raw.st, 0x0000, "STP", "678", "Sao Tome"))
        list_countries.add(Country(165, "El Salvador", "SV",  R.raw.sv, 0x0000, "SLV", "222", "San salvador"))
        list_countries.add(Country(166, "Syria", "SY",  R.raw.sy, 0x0000, "SYR", "760", "Damascus"))
        list_countries.add(Country(167, "Swaziland", "SZ",  R.raw.sz, 0x0000, "SWZ", "748", "Mbabane"))
        list_countries.add(Country(168, "Chad", "TD",  R.raw.td, 0x0000, "TCD", "148", "Ndjamena"))
        list_countries.add(Country(169, "Togo", "TG",  R.raw.tg, 0x0000, "TGO", "768", "Lomé"))
        list_countries.add(Country(170, "Thailand", "TH",  R.raw.th, 0x0000, "THA", "764", "Bangkok"))
        list_countries.add(Country(171, "Tajikistan", "TJ",  R.raw.tj, 0x0000, "TJK", "762", "Dushanbe"))
        list_countries.add(Country(172, "Timor-Leste", "TL",  R.raw.tl, 0x0000, "TLS", "626", "Dili"))
        list_countries.add(Country(173, "Turkmenistan", "TM",  R.raw.tm, 0x0000, "TKM", "795", "Ashgabat"))
        list_countries.add(Country(174, "Tunisia", "TN",  R.raw.tn, 0x0000, "TUN", "788", "Tunis"))
        list_countries.add(Country(175, "Tonga", "TO",  R.raw.to, 0x0000, "TON", "776", "Nuku'Alofa"))
        list_countries.add(Country(176, "Turkey", "TR",  R.raw.tr, R.raw.map_tr, "TUR", "792", "Ankara"))
        list_countries.add(Country(177, "Trinidad and Tobago", "TT",  R.raw.tt, 0x0000, "TTO", "780", "Port of spain"))
        list_countries.add(Country(178, "Tuvalu", "TV",  R.raw.tv, 0x0000, "TUV", "798", "Funafuti"))
        list_countries.add(Country(179, "Taiwan", "TW",  R.raw.tw, 0x0000, "TWN", "158", "Taipei"))
        list_countries.add(Country(180, "Tanzania", "TZ",  R.raw.tz, 0x0000, "TZA", "834", "Dodoma"))
        list_countries.add(Country(181, "Ukraine", "UA",  R.raw.ua, 0x0000, "UKR", "804", "Kiev"))
        list_countries.add(Country(182, "Uganda", "UG",  R.raw.ug, 0x0000, "UGA", "800", "Kampala"))
        // Capitals may contain commas and periods, as in "Washington, D.C". Splitting this field
        // on commas would break some entries.
        list_countries.add(Country(183, "United States of America", "US",  R.raw.us, R.raw.map_us, "USA", "840", "Washington, D.C"))
        list_countries.add(Country(184, "Uruguay", "UY",  R.raw.uy, 0x0000, "URY", "858", "Montevideo"))
        list_countries.add(Country(185, "Uzbekistan", "UZ",  R.raw.uz, 0x0000,"UZB", "860", "Tashkent"))
        list_countries.add(Country(186, "Vatican City State", "VA",  R.raw.va, 0x0000, "VAT", "336", "Vatican City"))
        list_countries.add(Country(187, "Saint Vincent and the Grenadines", "VC",  R.raw.vc, 0x0000, "VCT", "670", "Kingstown"))
        list_countries.add(Country(188, "Venezuela", "VE",  R.raw.ve, 0x0000, "VEN", "862", "Caracas"))
        list_countries.add(Country(189, "Viet Nam", "VN",  R.raw.vn, 0x0000, "VNM", "704", "Hanoi"))
        list_countries.add(Country(190, "Vanuatu", "VU",  R.raw.vu, 0x0000, "VUT", "548", "Port vila"))
        list_countries.add(Country(191, "Samoa", "WS",  R.raw.ws, 0x0000, "WSM", "882", "Apia"))
        list_countries.add(Country(192, "Yemen", "YE",  R.raw.ye, 0x0000, "YEM", "887", "Sanaa"))
        // Here one capital string names two cities, separated by a comma. The field is a single
        // String, so any code that expects exactly one city per country will see both names
        // together.
        list_countries.add(Country(193, "South Africa", "ZA",  R.raw.za, R.raw.map_za, "ZAF", "710", "Cape town, Pretoria"))
        list_countries.add(Country(194, "Zambia", "ZM",  R.raw.zm, 0x0000, "ZMB", "894", "Lusaka"))
        // Last entry added. With the one at the Palestine line, the calls add 194 Country objects
        // in all, and that is the list size after each call.
        list_countries.add(Country(195, "Zimbabwe", "ZW",  R.raw.zw, 0x0000, "ZWE", "716", "Harare"))

        // Returns the field itself, so the caller and the instance share the list. Later changes
        // by either one are visible to both, until the next call clears it and refills it.
        return list_countries
    }

}
