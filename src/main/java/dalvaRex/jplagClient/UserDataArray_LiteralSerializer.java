/*
 * Converts a UserDataArray to and from literal XML, writing each array element as a repeated
 * "items" child element. The UserData serializer registered in the type mapping registry reads and
 * writes each child. initialize must run before serializing or deserializing, because it fills in
 * that element serializer. Reading gathers consecutive "items" elements into a list and then makes
 * an array. Writing emits no attributes, only one element per item.
 */
package dalvaRex.jplagClient;

import com.sun.xml.rpc.encoding.CombinedSerializer;
import com.sun.xml.rpc.encoding.DeserializationException;
import com.sun.xml.rpc.encoding.Initializable;
import com.sun.xml.rpc.encoding.InternalTypeMappingRegistry;
import com.sun.xml.rpc.encoding.SOAPDeserializationContext;
import com.sun.xml.rpc.encoding.SOAPSerializationContext;
import com.sun.xml.rpc.encoding.literal.LiteralObjectSerializerBase;
import com.sun.xml.rpc.streaming.XMLReader;
import com.sun.xml.rpc.streaming.XMLReaderUtil;
import com.sun.xml.rpc.streaming.XMLWriter;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

public class UserDataArray_LiteralSerializer extends LiteralObjectSerializerBase implements Initializable {
    /**
     * The element name has an empty namespace, so child elements are unqualified.
     */
    private static final QName itemsQName = new QName("", "items");

    private static final QName userDataTypeQName = new QName("http://jplag.ipd.kit.edu/JPlagService/types", "UserData");

    /**
     * Stays null until initialize runs; both directions depend on it.
     */
    private CombinedSerializer userDataSerializer;

    public UserDataArray_LiteralSerializer(QName type, String encodingStyle) {
        this(type, encodingStyle, false);
    }

    public UserDataArray_LiteralSerializer(QName type, String encodingStyle, boolean encodeType) {
        super(type, true, encodingStyle, encodeType);
    }

    @Override
    public void initialize(InternalTypeMappingRegistry registry) throws Exception {
        userDataSerializer = (CombinedSerializer) registry.getSerializer("", UserData.class, userDataTypeQName);
    }

    @Override
    public Object doDeserialize(XMLReader reader, SOAPDeserializationContext context) throws Exception {
        UserDataArray instance = new UserDataArray();
        QName elementName;
        // Moves from the wrapper's start tag to the first child element or to the wrapper's end
        // tag.
        reader.nextElementContent();
        elementName = reader.getName();
        if (reader.getState() == XMLReader.START && elementName.equals(itemsQName)) {
            List values = new ArrayList();
            // read consecutive "items" elements until another element or the end tag
            while (true) {
                elementName = reader.getName();
                if (reader.getState() != XMLReader.START || !elementName.equals(itemsQName)) {
                    break;
                }
                Object value = userDataSerializer.deserialize(itemsQName, reader, context);
                if (value == null) {
                    throw new DeserializationException ("literal.unexpectedNull");
                }
                values.add(value);
                // Moves to the next sibling or to the wrapper's end tag, which the loop condition
                // then checks.
                reader.nextElementContent();
            }
            // For example, three consecutive "items" elements give an array of length 3.
            instance.setItems((UserData[]) values.toArray(new UserData[values.size()]));
        }
        else {
            // A wrapper with no leading "items" child reads as an empty array, not null.
            instance.setItems(new UserData[0]);
        }
        // Fails if anything other than "items" children appears before the end tag.
        XMLReaderUtil.verifyReaderState(reader, XMLReader.END);
        return instance;
    }

    @Override
    public void doSerializeAttributes(Object obj, XMLWriter writer, SOAPSerializationContext context) throws Exception {
    }

    @Override
    public void doSerialize(Object obj, XMLWriter writer, SOAPSerializationContext context) throws Exception {
        UserDataArray instance = (UserDataArray)obj;

        // Null items write no children, so the value reads back as an empty array.
        if (instance.getItems() != null) {
            for (int i = 0; i < instance.getItems().length; ++i) {
                this.userDataSerializer.serialize(instance.getItems()[i], itemsQName, null, writer, context);
            }
        }
    }
}
