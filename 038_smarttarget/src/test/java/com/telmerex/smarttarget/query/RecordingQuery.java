package com.telmerex.smarttarget.query;

import com.telmerex.smarttarget.entitymodel.client.Theme;
import com.telmerex.util.TCMURI;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The query backend of the tests, which QueryFactory loads by name: it records what it is asked and
 * answers the result set a test gives it, built the way the experience client maps the answer of the
 * query service (the mocking constructors).
 */
public class RecordingQuery implements Query {

    public static final List<String> params = new ArrayList<String>();
    public static String triggers;
    public static String contextPublicationUri;
    private static ResultSet result;

    public static void answer(ResultSet resultSet) {
        System.setProperty("smarttarget.query.implementation.class", RecordingQuery.class.getName());
        params.clear();
        result = resultSet;
    }

    @Override
    public ResultSet execute(String params, String searchTerm, String triggers) {
        return execute(params, searchTerm, triggers, null);
    }

    @Override
    public ResultSet execute(String params, String searchTerm, String triggers, String contextPublicationUri) {
        RecordingQuery.params.add(params);
        RecordingQuery.triggers = triggers;
        RecordingQuery.contextPublicationUri = contextPublicationUri;
        return result;
    }

    public static ResultSetImpl resultSet(Promotion... promotions) {
        ResultSetImpl resultSet = new ResultSetImpl("catalog");
        for (Promotion promotion : promotions) {
            resultSet.addPromotion(promotion);
        }
        return resultSet;
    }

    /**
     * A promotion of the given region whose items are the components tcm:5-N-16 with template tcm:5-9-32.
     */
    public static PromotionImpl promotion(String id, String region, int... components) throws ParseException {
        return addItems(new PromotionImpl(id, id, Arrays.asList(region), "Title " + id, "Slogan " + id, "tcm:0-3-65537"), components);
    }

    public static ExperimentImpl experiment(String id, String region, Date endDate, int... components) throws ParseException {
        Theme theme = new Theme();
        theme.setId(id);
        theme.setName(id);
        return addItems(new ExperimentImpl(theme, 0, Arrays.asList(region), new Date(), endDate, "tcm:0-3-65537"), components);
    }

    private static <T extends PromotionImpl> T addItems(T promotion, int... components) throws ParseException {
        for (int component : components) {
            promotion.addItem(new ItemImpl(new TCMURI("tcm:5-" + component + "-16"), new TCMURI("tcm:5-9-32")));
        }
        return promotion;
    }
}
