package app.net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
public class ParamsBuilderTest {

    @Test
    public void everyRequestCarriesAppIdOneAndANullValueKeepsTheEarlierOne() {
        // The null put leaves g7 in place; appId 1 is there without being put.
        ParamsBuilder builder = ParamsBuilder.create().put("gameId", "g7").put("gameId", null);

        assertEquals(1, builder.params.get("appId"));
        assertEquals("g7", builder.params.get("gameId"));
        assertEquals(2, builder.params.size());
    }
}
