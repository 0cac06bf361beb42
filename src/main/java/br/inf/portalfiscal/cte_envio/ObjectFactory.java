/*
 * Registers the enviCTe root element with JAXB so a TEnviCTe batch can be marshalled under that
 * name in the CT-e namespace.
 */
package br.inf.portalfiscal.cte_envio;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private static final QName EnviCTe_QNAME = new QName("http://www.portalfiscal.inf.br/cte", "enviCTe");

    /** Elemento raiz enviCTe do lote de envio. */
    @XmlElementDecl(namespace = "http://www.portalfiscal.inf.br/cte", name = "enviCTe")
    public JAXBElement<TEnviCTe> createEnviCTe(TEnviCTe value) {
        // A null scope makes enviCTe a global element rather than one local to an enclosing type.
        return new JAXBElement<>(EnviCTe_QNAME, TEnviCTe.class, null, value);
    }
}
