/*
 * Collects one submission batch: an idLote, lists of TCTe and TCTeOS documents, and a versao
 * attribute. Because propOrder lists CTe before CTeOS, every CTe is written ahead of every CTeOS,
 * however the lists were filled.
 */
package br.inf.portalfiscal.cte_envio;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/** Lote de envio: idLote e os CT-e (ou CT-e OS) do lote. */
@XmlType(name = "TEnviCTe", propOrder = {"idLote", "CTe", "CTeOS"})
public class TEnviCTe {

    protected String idLote;
    // Both lists start empty; the getters return the live lists for adding.
    protected List<TCTe> CTe = new ArrayList<>();
    protected List<TCTeOS> CTeOS = new ArrayList<>();
    @XmlAttribute(name = "versao", required = true)
    protected String versao;

    public void setIdLote(String value) { idLote = value; }
    public List<TCTe> getCTe() { return CTe; }
    public List<TCTeOS> getCTeOS() { return CTeOS; }
    public void setVersao(String value) { versao = value; }
}
