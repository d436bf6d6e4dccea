/*
 * Builds one UserDataArray_LiteralSerializer on a document-style type mapping, then uses that same
 * instance to parse XML bytes into a UserDataArray and to render one as UTF-8 XML.
 * initializedSerializer must run before read or write, because the serializer is initialized
 * against the registry it builds. The test class reuses these static helpers.
 */
package dalvaRex.jplagClient;

import com.sun.xml.rpc.encoding.DynamicInternalTypeMappingRegistry;
import com.sun.xml.rpc.encoding.InternalTypeMappingRegistryImpl;
import com.sun.xml.rpc.encoding.SOAPDeserializationContext;
import com.sun.xml.rpc.encoding.SOAPSerializationContext;
import com.sun.xml.rpc.encoding.SingletonDeserializerFactory;
import com.sun.xml.rpc.encoding.SingletonSerializerFactory;
import com.sun.xml.rpc.encoding.TypeMappingImpl;
import com.sun.xml.rpc.encoding.TypeMappingRegistryImpl;
import com.sun.xml.rpc.streaming.PrefixFactoryImpl;
import com.sun.xml.rpc.streaming.XMLReaderImpl;
import com.sun.xml.rpc.streaming.XMLWriterImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.xml.namespace.QName;

import org.xml.sax.InputSource;

/**
 * Does the JAX-RPC caller's part: reads the UserDataArray in the XML file named by the argument,
 * prints how many items it read, then writes the array back.
 */
public class UserDataArrayExample {
    /**
     * This name keys the type mapping, and write passes it as the element name of the output.
     */
    static final QName userDataArrayQName = new QName("http://jplag.ipd.kit.edu/JPlagService/types", "UserDataArray");

    static UserDataArray_LiteralSerializer initializedSerializer() throws Exception {
        // The same encoding-style string is passed here, to setSupportedEncodings and as the
        // registry key; lookups need all three to agree.
        UserDataArray_LiteralSerializer serializer = new UserDataArray_LiteralSerializer(userDataArrayQName, "");
        TypeMappingImpl mapping = new TypeMappingImpl();
        mapping.setSupportedEncodings(new String[] {""});
        // Singleton factories hand back this one instance, so serializing and deserializing go
        // through the same object.
        mapping.register(UserDataArray.class, userDataArrayQName,
            new SingletonSerializerFactory(serializer), new SingletonDeserializerFactory(serializer));
        TypeMappingRegistryImpl registry = new TypeMappingRegistryImpl();
        registry.register("", mapping);
        // The runtime registry supplies the literal serializer of the UserData value type.
        DynamicInternalTypeMappingRegistry runtimeRegistry =
            new DynamicInternalTypeMappingRegistry(new InternalTypeMappingRegistryImpl(registry));
        // The style is set before initialize below, so the serializer's lookups see it.
        runtimeRegistry.setStyles("document");
        serializer.initialize(runtimeRegistry);
        return serializer;
    }

    static UserDataArray read(UserDataArray_LiteralSerializer serializer, byte[] xml) throws Exception {
        XMLReaderImpl reader = new XMLReaderImpl(new InputSource(new ByteArrayInputStream(xml)));
        // Moves to the root start tag; deserialize gets null as the expected name, which is why
        // the tests' root <a> is accepted.
        reader.nextElementContent();
        return (UserDataArray) serializer.deserialize(null, reader, new SOAPDeserializationContext());
    }

    static String write(UserDataArray_LiteralSerializer serializer, UserDataArray array) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XMLWriterImpl writer = new XMLWriterImpl(out, "UTF-8", true);
        writer.setPrefixFactory(new PrefixFactoryImpl("ns"));
        serializer.serialize(array, userDataArrayQName, null, writer, new SOAPSerializationContext());
        // Closing flushes the writer into out, so the string is taken only afterwards.
        writer.close();
        return out.toString("UTF-8");
    }

    public static void main(String[] args) {
        try {
            UserDataArray_LiteralSerializer serializer = initializedSerializer();
            UserDataArray array = read(serializer, Files.readAllBytes(Paths.get(args[0])));
            // Input with no items elements prints 0, since reading then yields an empty array, not
            // null.
            System.out.println(array.getItems().length);
            System.out.println(write(serializer, array));
        } catch (Exception e) {
            // Any failure, such as a missing argument, an unreadable file or malformed XML, prints
            // just the message and exits with status 1.
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }
}
