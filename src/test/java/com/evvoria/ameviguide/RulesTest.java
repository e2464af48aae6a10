/*
 * Checks the parsing and per-language naming rules without opening any screen: xmlParser on
 * GuideServer's XML, PlistParser on the category raw resource and an inline plist, and
 * Multilingualize on a table of default locales.
 */
package com.evvoria.ameviguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the jobs rest on: xmlParser, PlistParser and Multilingualize. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * GuideServer.start returns quietly when port 80 is already bound, so starting it again from
     * another test class does no harm.
     */
    @BeforeClass
    public static void server() {
        Screens.startServer();
    }

    @After
    public void english() {
        // The language test changes the JVM-wide default locale, and this puts it back so later
        // tests do not run under France, its last case.
        Locale.setDefault(Locale.US);
    }

    @Test
    public void xmlParserReadsArticlesAndKeepsThemWhenALoadFails() {
        xmlParser parser = new xmlParser("http://www.guide-server.example/data/get_maplocateID_xml.php?id=202");
        parser._loadMap();
        Article shop = parser.getArticles().get(0);
        // GuideServer URL-encodes titles in its XML, so the title is expected back already
        // decoded, while lat, lon and photo number stay strings.
        assertEquals(Arrays.asList("202", "オーシャンブティック", "26.315859", "127.756361", "2"),
                Arrays.asList(shop.getArticleID(), shop.getTitle(), shop.getLat(), shop.getLon(), shop.getPhotono()));
        // GuideServer writes a date element only when the date column is not a dash, so this
        // shop's date is expected to be null.
        assertNull(shop.getDate());

        // A missing page (404) and a refused connection both leave the list as it was.
        for (String failing : new String[] {"http://www.guide-site.example/amevi/event_none.xml", "http://www.guide-site.example:1/"}) {
            // A fresh parser per URL: size 0, rather than a NullPointerException, shows the list
            // is empty and not null when a load yields no article or cannot connect.
            parser = new xmlParser(failing);
            parser._loadMap();
            assertEquals(0, parser.getArticles().size());
        }
    }

    @Test
    public void plistParserReadsCategoriesAndSkipsEmptyPhotoIds() {
        // The \\A delimiter matches only at the start of input, so next() reads the whole resource
        // as one string.
        String xml = new Scanner(RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.category), "UTF-8")
                .useDelimiter("\\A").next();
        List<String> read = new ArrayList<>();
        for (Category category : new PlistParser().CategoryListParser(xml)) {
            read.add(category.getCategory() + "=" + category.getKeyword());
        }
        assertEquals(Arrays.asList("Gourmet=gourmet", "Fashion=fashion", "Souvenir=souvenir"), read);

        PlistParser photos = new PlistParser();
        // One dict whose ja and ko IDs are set and whose en, zhhans and zhhant IDs are empty, all
        // with photo 3.
        photos.ShopPhotoNoParser("<plist><array><dict><key>articleID_ja</key><string>9</string>"
                + "<key>articleID_en</key><string></string><key>articleID_ko</key><string>7</string>"
                + "<key>articleID_zhhans</key><string></string><key>articleID_zhhant</key><string></string>"
                + "<key>photo_no</key><string>3</string></dict></array></plist>");
        assertEquals("3", photos.getHashMapShopPhotoNo("ja").get("9"));
        assertEquals("3", photos.getHashMapShopPhotoNo("ko").get("7"));
        // The empty en ID adds no entry keyed by the empty string, yet the en map exists; fr,
        // named by no key in the plist, gets no map at all.
        assertFalse(photos.getHashMapShopPhotoNo("en").containsKey(""));
        assertNull(photos.getHashMapShopPhotoNo("fr"));
    }

    /** Per locale: language, photo key, event file, tax-free file and search key. */
    @Test
    public void multilingualizeNamesFilesAndKeysPerLanguage() {
        // zh-HK keeps language zh but, like fr, falls back to the English photo key, file names
        // and search key.
        Object[][] cases = {
            {Locale.US, "en", "articleID_en", "event_en", "taxfree_en", "en"},
            {Locale.JAPAN, "ja", "articleID_ja", "event_ja", "taxfree_ja", "ja"},
            {Locale.KOREA, "ko", "articleID_ko", "event_ko", "taxfree_ko", "ko"},
            {Locale.CHINA, "zh-hans", "articleID_zhhans", "event_zh-hans", "taxfree_zh-hans", "zh-hans"},
            {Locale.TAIWAN, "zh-hant", "articleID_zhhant", "event_zh-hant", "taxfree_zh-hant", "zh-hant"},
            {new Locale("zh", "HK"), "zh", "articleID_en", "event_en", "taxfree_en", "en"},
            {Locale.FRANCE, "fr", "articleID_en", "event_en", "taxfree_en", "en"},
        };
        for (Object[] c : cases) {
            Locale.setDefault((Locale) c[0]);
            Multilingualize multi = new Multilingualize();
            // subList(1, 6) drops the locale, leaving the five expected values in the same order
            // as the getters.
            assertEquals(Arrays.asList(c).subList(1, 6), Arrays.asList(multi.getCurrentLanguage(), multi.getPhotokey(),
                    multi.getEventFileName(), multi.getTaxfreeFileName(), multi.getSearchKey()));
        }
    }
}
