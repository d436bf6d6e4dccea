/*
 * Checks the serializer through the example's read and write helpers, with a freshly initialized
 * serializer before each test: item counts both ways, absent items, a nil item and stray elements.
 */
package dalvaRex.jplagClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.sun.xml.rpc.encoding.DeserializationException;
import com.sun.xml.rpc.util.exception.JAXRPCExceptionBase;

import org.junit.Before;
import org.junit.Test;

public class UserDataArray_LiteralSerializerTest {
    private UserDataArray_LiteralSerializer serializer;

    @Before
    public void setUp() throws Exception {
        serializer = UserDataArrayExample.initializedSerializer();
    }

    private UserDataArray read(String xml) throws Exception {
        return UserDataArrayExample.read(serializer, xml.getBytes("UTF-8"));
    }

    @Test
    public void writesEachItemAsOneItemsElement() throws Exception {
        UserDataArray array = new UserDataArray();
        array.setItems(new UserData[] {new UserData(), new UserData(), new UserData()});
        String xml = UserDataArrayExample.write(serializer, array);
        // Three <items/> split into four pieces, with -1 keeping empty trailing pieces, so 4 - 1 =
        // 3.
        assertEquals(xml, 3, xml.split("<items/>", -1).length - 1);
    }

    @Test
    public void readsEachItemsElementAsOneUserData() throws Exception {
        assertEquals(3, read("<a><items/><items/><items/></a>").getItems().length);
    }

    @Test
    public void noItemsWritesNoneAndReadsAsEmptyArray() throws Exception {
        String xml = UserDataArrayExample.write(serializer, new UserDataArray());
        // A null items field writes no items element, and reading that back gives a zero-length
        // array.
        assertFalse(xml, xml.contains("items"));
        assertEquals(0, read(xml).getItems().length);
    }

    @Test
    public void nilItemFails() throws Exception {
        try {
            read("<a xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'><items/><items xsi:nil='true'/></a>");
            fail();
        } catch (DeserializationException e) {
            // A nil entry is rejected rather than stored as a null element.
            assertEquals("literal.unexpectedNull", e.getKey());
        }
    }

    @Test
    public void strayElementFailsAtEndTagCheck() throws Exception {
        // A stray element is placed first and then last; both must fail.
        for (String xml : new String[] {"<a><other/><items/></a>", "<a><items/><other/></a>"}) {
            try {
                read(xml);
                fail(xml);
            } catch (DeserializationException e) {
                // The key sits on the linked reader exception, not on the
                // DeserializationException.
                assertEquals("xmlreader.unexpectedState", ((JAXRPCExceptionBase) e.getLinkedException()).getKey());
            }
        }
    }
}
