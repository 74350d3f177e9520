package com.jaldeza.audiencemanager.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jaldeza.audiencemanager.TcmUri;
import com.jaldeza.web.content.client.ContentServices;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Link resolution of mail tracking: the linking API asks the content-service stand-in (found through the discovery
 * stand-in) for the URL of a page, of the page that shows a component, and of a binary.
 */
public class LinkingTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        ContentServices.start();
    }

    @Test
    public void resolvesPagesComponentsAndBinaries() throws Exception {
        assertEquals("/news/sports.html", Linking.getLinkUrl(new TcmUri("tcm:1-101-64"), false));
        assertEquals("/index.html#200", Linking.getLinkUrl(new TcmUri("tcm:1-200-16"), false));
        assertEquals("/site/media/stadium.jpg", Linking.getLinkUrl(new TcmUri("tcm:1-201"), true));
    }

    @Test
    public void givesNullForWhatHasNoUrl() throws Exception {
        assertNull(Linking.getLinkUrl(new TcmUri("tcm:1-109-64"), false));
        assertNull(Linking.getLinkUrl(new TcmUri("tcm:1-202-16"), false));
        assertNull(Linking.getLinkUrl(new TcmUri("tcm:1-200-16"), true));
        assertNull(Linking.getLinkUrl(new TcmUri("tcm:1-12-1024"), false));
        assertNull(Linking.getLinkUrl(new TcmUri("tcm:0-101-64"), false));
    }
}
