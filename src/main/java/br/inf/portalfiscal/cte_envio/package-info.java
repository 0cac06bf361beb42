/**
 * Classes JAXB do lote de envio do CT-e e do CT-e OS (leiaute 3.00), só com os campos que os
 * geradores de XML do pacote cte preenchem. Os elementos ficam no namespace do CT-e.
 */
@XmlSchema(namespace = "http://www.portalfiscal.inf.br/cte", elementFormDefault = XmlNsForm.QUALIFIED)
@XmlAccessorType(XmlAccessType.FIELD)
package br.inf.portalfiscal.cte_envio;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
