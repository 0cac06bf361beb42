/*
 * Builds the XML for a road-transport CT-e submission batch from the values held in the static
 * Swing fields and tables of Interface_CTe. Gerar_XML is the entry point. It asks TCTe() for the
 * document, which calls one builder per XML group: Ide, Emit, the four optional parties, VPrest,
 * Imp, Compl, and then either InfCTeNorm or an annulment block. It then marshals the result with
 * JAXB into a string. The builders read the screen directly, strip accents through removeAccents,
 * and turn Brazilian-formatted numbers and dd/MM/yyyy dates into dot-decimal and yyyy-MM-dd text.
 */
package cte;

import br.inf.portalfiscal.cte_envio.ObjectFactory;
import br.inf.portalfiscal.cte_envio.Rodo;
import br.inf.portalfiscal.cte_envio.TCTe;
import br.inf.portalfiscal.cte_envio.TEndeEmi;
import br.inf.portalfiscal.cte_envio.TEndereco;
import br.inf.portalfiscal.cte_envio.TEnviCTe;
import br.inf.portalfiscal.cte_envio.TImp;
import br.inf.portalfiscal.cte_envio.TRespTec;
import br.inf.portalfiscal.cte_envio.TUFSemEX;
import br.inf.portalfiscal.cte_envio.TUf;

import cte_documentos.Class_Ambiente_CTe;
import cte_documentos.Class_Web_Services_CTe;

import java.io.StringWriter;
import java.text.Normalizer;
import java.text.SimpleDateFormat;

import javax.swing.JOptionPane;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Has no fields of its own. All input comes from the static components of Interface_CTe, so a call
 * must be made while that screen holds the document to send, and every build reads the screen
 * again from scratch.
 */
public class Class_CTe_Gera_XML_Envio_Rodo {

    /**
     * Returns the marshalled batch as a single-line string, printed to standard output as well. If
     * any exception is raised while building the objects or marshalling them, the exception text
     * is shown in a dialog and the initial empty string is returned instead; nothing is rethrown
     * to the caller.
     */
    protected static String Gerar_XML() {
        String XML = "";
        try {
            // Montar o lote de envio com o CT-e
            TEnviCTe enviCTe = new TEnviCTe();
            // The batch id is always "1". The version "3.00" here must stay in step with the other
            // version values set in TCTe(), Ide() and InfModalRodo().
            enviCTe.setIdLote("1");
            enviCTe.setVersao("3.00");
            // Only one CT-e is ever added, so the batch holds exactly this document. Building it
            // reads the whole screen, so a parse or substring failure in any builder stops here
            // and jumps to the catch below.
            enviCTe.getCTe().add(TCTe());

            // Criar um objeto Marshaller para converter o objeto enviCTe em XML
            JAXBContext context = JAXBContext.newInstance(TEnviCTe.class);
            Marshaller marshaller = context.createMarshaller();
            // The object factory wraps the batch in a JAXBElement that carries the root element
            // name, which marshal writes as the outer tag.
            JAXBElement<TEnviCTe> element = new ObjectFactory().createEnviCTe(enviCTe);

            // Definir formatação do XML (opcional)
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.FALSE);

            // Converter o objeto enviCTe em uma string XML
            marshaller.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.TRUE);
            // With the fragment property set just above, the output has no leading XML
            // declaration, so the string starts directly at the root tag and can be embedded or
            // signed as a fragment.
            StringWriter sw = new StringWriter();
            marshaller.marshal(element, sw);
            XML = sw.toString();
            
            // replaceAll takes a regular expression; the dots in the namespace text match any
            // character, which still matches the literal text. This removes the declaration of the
            // signature namespace prefix that the marshaller puts into the output.
            XML = XML.replaceAll("xmlns:ns2=\"http://www.w3.org/2000/09/xmldsig#\"", "");
            // Only a start tag written exactly as <CTe> is rewritten, adding the CT-e default
            // namespace to each such tag; a CTe tag carrying attributes would not match and would
            // be left unchanged.
            XML = XML.replaceAll("<CTe>", "<CTe xmlns=\"http://www.portalfiscal.inf.br/cte\">");

            System.out.println(XML);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.toString());
        }
        // On failure XML still holds the value from its declaration, since the assignment from the
        // writer happens only after marshal has finished.
        return XML;
    }

    /**
     * Assembles the single infCte group. Its Id is "CTe" followed by the access key text, then
     * each child group is filled by its own builder. A party group is added only when its type
     * combo is at index 0. The tipo combo picks the body: index 0 builds InfCTeNorm, index 2
     * builds InfCteAnu, and for any other index neither is set.
     */
    private static TCTe TCTe() {
        TCTe TCte = new TCTe();
        TCTe.InfCte infCte = new TCTe.InfCte();

        // The key text is used as typed, with no trimming or digit filter, so any spaces in the
        // field end up inside the Id attribute.
        infCte.setId("CTe" + Interface_CTe.txt_cte_chave_acesso.getText());
        infCte.setVersao("3.00");
        infCte.setIde(Ide());
        infCte.setEmit(Emit());
        // Index 0 of each party combo means the party is filled in on the screen; at any other
        // index that group is left out of the XML entirely and its fields are not read.
        if (Interface_CTe.txt_tipo_remetente.getSelectedIndex() == 0) {
            infCte.setRem(Rem());
        }
        if (Interface_CTe.txt_tipo_expedidor.getSelectedIndex() == 0) {
            infCte.setExped(Exped());
        }
        if (Interface_CTe.txt_tipo_recebedor.getSelectedIndex() == 0) {
            infCte.setReceb(Receb());
        }
        if (Interface_CTe.txt_tipo_destinatario.getSelectedIndex() == 0) {
            infCte.setDest(Dest());
        }
        infCte.setVPrest(VPrest());
        infCte.setImp(Imp());
        infCte.setCompl(Compl());

        if (Interface_CTe.txt_cte_tipo_cte.getSelectedIndex() == 0) {//0-CT-e Normal; 2-CT-e de Anulação;
            infCte.setInfCTeNorm(InfCTeNorm());
        } else if (Interface_CTe.txt_cte_tipo_cte.getSelectedIndex() == 2) {
            // The annulment date is formatted as dd/MM/yyyy and then cut by position into
            // yyyy-MM-dd: characters 6 to 9 give the year, 3 to 4 the month and 0 to 1 the day.
            // The date picker must hold a date when this branch runs.
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            String data = df.format(Interface_CTe.txt_data_anulacao.getDate());
            TCTe.InfCte.InfCteAnu cteAnu = new TCTe.InfCte.InfCteAnu();
            // The annulled document key is only trimmed; it is not checked for length or digits
            // here.
            cteAnu.setChCte(Interface_CTe.txt_chave_cte_anulada.getText().trim());
            cteAnu.setDEmi(data.substring(6, 10) + "-" + data.substring(3, 5) + "-" + data.substring(0, 2));
            infCte.setInfCteAnu(cteAnu);

        }
        // The technical-responsible block is filled with the same fixed values for every document,
        // whatever the screen holds.
        TRespTec resp = new TRespTec();
        resp.setCNPJ("00000000000000");
        resp.setXContato("EMPRESA EXEMPLO");
        resp.setEmail("contato@empresa-exemplo.example");
        resp.setFone("00000000");

        infCte.setInfRespTec(resp);

        TCte.setInfCte(infCte);

        return TCte;

    }

    /**
     * Builds the identification group. Most codes are the first character of a combo item, so each
     * item's text must start with its code. City names are the item text before the last "(", and
     * UF values are the first two characters of the UF combo passed to TUf.valueOf, which throws
     * IllegalArgumentException when those two characters are not an enum constant.
     */
    private static TCTe.InfCte.Ide Ide() {
        TCTe.InfCte.Ide ide = new TCTe.InfCte.Ide();
        // Starts as 1 and becomes 2 only when the environment is "H"; any other environment value
        // leaves 1.
        Integer ambiente = 1;
        // CodigoEstado is read only after this call, by setCUF below.
        Class_Web_Services_CTe.UF();
        if (Class_Ambiente_CTe.AMBIENTE_CTE().equals("H")) {
            ambiente = 2;
        }
        // XXX prints the zone as hours and minutes with a colon, so the emission time carries the
        // local offset, for example -03:00, as the layout expects.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");

        ide.setCUF(Class_Web_Services_CTe.CodigoEstado);
        // Numeric code, CFOP, series and number are copied as typed, with no trimming or digit
        // filtering.
        ide.setCCT(Interface_CTe.txt_cte_codigo_numerico.getText());
        ide.setCFOP(Interface_CTe.txt_cte_cfop.getText());
        ide.setNatOp(removeAccents(Interface_CTe.txt_cte_natureza_operacao.getText()));
        ide.setMod(String.valueOf(Interface_CTe.txt_cte_modelo.getSelectedItem()));
        ide.setSerie(Interface_CTe.txt_cte_serie.getText());
        ide.setNCT(Interface_CTe.txt_cte_numero.getText());
        ide.setDhEmi(df.format(Interface_CTe.txt_cte_data_emissao.getDate()));
        // substring(0, 1) keeps only the leading code character of the selected item; an empty
        // item string makes it throw StringIndexOutOfBoundsException, which ends the build.
        ide.setTpImp(String.valueOf(Interface_CTe.txt_cte_forma_impressao.getSelectedItem()).substring(0, 1));// 1-Retrato; 2-Paisagem;
        ide.setTpEmis(String.valueOf(Interface_CTe.txt_cte_forma_emissao.getSelectedItem()).substring(0, 1));// 1-Normal;
        ide.setCDV(Interface_CTe.txt_cte_digito_verificador.getText());
        ide.setTpAmb(String.valueOf(ambiente));// 1-Produção 2-Homologação
        ide.setTpCTe(String.valueOf(Interface_CTe.txt_cte_tipo_cte.getSelectedItem()).substring(0, 1));// 0-CT-e Normal; 2-CT-e de Anulação;
        // Fixed values: process type "0" and a process version equal to the layout version used
        // elsewhere in this class.
        ide.setProcEmi("0");
        ide.setVerProc("3.00");
        // Keeps only digits, so a masked code such as 12.345-6 becomes 123456.
        ide.setCMunEnv(Interface_CTe.txt_local_emissao_ibge.getText().replaceAll("[^0-9]", ""));
        // Takes the text before the last "(" and trims it, so an item like "Name (X)" gives
        // "Name". An item without "(" makes lastIndexOf return -1 and substring throw.
        ide.setXMunEnv(removeAccents(String.valueOf(Interface_CTe.txt_local_emissao_cidade.getSelectedItem()).substring(0, String.valueOf(Interface_CTe.txt_local_emissao_cidade.getSelectedItem()).lastIndexOf("(")).trim()));
        ide.setUFEnv(TUf.valueOf(String.valueOf(Interface_CTe.txt_local_emissao_uf.getSelectedItem()).substring(0, 2)));
        ide.setModal("01");// 01-Rodoviario;
        ide.setTpServ(String.valueOf(Interface_CTe.txt_cte_tipo_servico.getSelectedItem()).substring(0, 1));// 0-Normal; 1-Subcontratação; 2-Redespacho; 3-Redespacho Intermediário; 4-Serviço Vinculado a Multimodal
        ide.setCMunIni(Interface_CTe.txt_inicio_prestacao_ibge.getText().replaceAll("[^0-9]", ""));
        ide.setXMunIni(removeAccents(String.valueOf(Interface_CTe.txt_inicio_prestacao_cidade.getSelectedItem()).substring(0, String.valueOf(Interface_CTe.txt_inicio_prestacao_cidade.getSelectedItem()).lastIndexOf("(")).trim()));
        ide.setUFIni(TUf.valueOf(String.valueOf(Interface_CTe.txt_inicio_prestacao_uf.getSelectedItem()).substring(0, 2)));
        ide.setCMunFim(Interface_CTe.txt_termino_prestacao_ibge.getText().replaceAll("[^0-9]", ""));
        ide.setXMunFim(removeAccents(String.valueOf(Interface_CTe.txt_termino_prestacao_cidade.getSelectedItem()).substring(0, String.valueOf(Interface_CTe.txt_termino_prestacao_cidade.getSelectedItem()).lastIndexOf("(")).trim()));
        ide.setUFFim(TUf.valueOf(String.valueOf(Interface_CTe.txt_termino_prestacao_uf.getSelectedItem()).substring(0, 2)));
        ide.setIndIEToma(String.valueOf(Interface_CTe.txt_indicador_ie_tomador.getSelectedItem()).substring(0, 1));// 1-Contribuinte ICMS; 2-Contribuinte isento; 9-Não contribuinte;

        // When neither radio button is selected, retira stays unset.
        if (Interface_CTe.radio_retirar_sim.isSelected()) {
            ide.setRetira("0");// 0-Sim;
        } else if (Interface_CTe.radio_retirar_nao.isSelected()) {
            ide.setRetira("1");// 1-Não;
        }
        // The tomador kind is decided by the first character of the combo item. "4" builds the
        // full Toma4 group from the tomador fields; any other character builds Toma3, which
        // carries only that character.
        if (String.valueOf(Interface_CTe.txt_tipo_tomador.getSelectedItem()).substring(0, 1).equals("4")) {
            TCTe.InfCte.Ide.Toma4 toma = new TCTe.InfCte.Ide.Toma4();
            toma.setToma("4");// 4-Outros;
            // Exactly 14 digits after stripping non-digits go to CNPJ; every other length,
            // including 11 or 0, goes to CPF.
            if (Interface_CTe.txt_tomador_cnpj.getText().replaceAll("[^0-9]", "").length() == 14) {
                toma.setCNPJ(Interface_CTe.txt_tomador_cnpj.getText().replaceAll("[^0-9]", ""));
            } else {
                toma.setCPF(Interface_CTe.txt_tomador_cnpj.getText().replaceAll("[^0-9]", ""));
            }
            // Optional fields are set only when non-blank, so the XML omits those elements instead
            // of sending empty tags.
            if (!Interface_CTe.txt_tomador_ie.getText().trim().isEmpty()) {
                toma.setIE(Interface_CTe.txt_tomador_ie.getText().trim());
            }
            if (!Interface_CTe.txt_tomador_fantasia.getText().trim().isEmpty()) {
                toma.setXFant(removeAccents(Interface_CTe.txt_tomador_fantasia.getText().trim()));
            }
            if (!Interface_CTe.txt_tomador_mail.getText().trim().isEmpty()) {
                toma.setEmail(removeAccents(Interface_CTe.txt_tomador_mail.getText().trim()));
            }
            // The blank test runs on the digit-only text, so a phone field holding only mask
            // characters counts as empty and is skipped.
            if (!Interface_CTe.txt_tomador_fone.getText().replaceAll("[^0-9]", "").trim().isEmpty()) {
                toma.setFone(Interface_CTe.txt_tomador_fone.getText().replaceAll("[^0-9]", ""));
            }

            // Name and address lines are always set, even when blank, because these elements are
            // not wrapped in an emptiness check.
            toma.setXNome(removeAccents(Interface_CTe.txt_tomador_razao.getText().trim()));
            TEndereco enderToma = new TEndereco();
            enderToma.setXLgr(removeAccents(Interface_CTe.txt_tomador_logradouro.getText().trim()));
            enderToma.setNro(removeAccents(Interface_CTe.txt_tomador_numero.getText().trim()));
            if (!Interface_CTe.txt_tomador_complemento.getText().trim().isEmpty()) {
                enderToma.setXCpl(removeAccents(Interface_CTe.txt_tomador_complemento.getText().trim()));
            }
            enderToma.setXBairro(removeAccents(Interface_CTe.txt_tomador_bairro.getText().trim()));
            enderToma.setCMun(Interface_CTe.txt_tomador_ibge.getText().replaceAll("[^0-9]", ""));
            enderToma.setXMun(removeAccents(String.valueOf(Interface_CTe.txt_tomador_cidade.getSelectedItem()).substring(0, String.valueOf(Interface_CTe.txt_tomador_cidade.getSelectedItem()).lastIndexOf("(")).trim()));
            enderToma.setUF(TUf.valueOf(String.valueOf(Interface_CTe.txt_tomador_uf.getSelectedItem()).substring(0, 2)));

            toma.setEnderToma(enderToma);
            ide.setToma4(toma);
        } else {
            // Toma3 receives only the leading character of the selected item, which names one of
            // the parties built in TCTe.
            TCTe.InfCte.Ide.Toma3 toma3 = new TCTe.InfCte.Ide.Toma3();
            toma3.setToma(String.valueOf(Interface_CTe.txt_tipo_tomador.getSelectedItem()).substring(0, 1));// 0-Remetente; 1-Expedidor; 2-Recebedor; 3-Destinatário;
            ide.setToma3(toma3);
        }

        return ide;
    }

    /**
     * Builds the issuer group. CNPJ and IE are always set from digit-only text, and the name is
     * sent as typed in every environment. The UF goes through TUFSemEX.valueOf, which throws for
     * any two-letter prefix that is not one of its constants.
     */
    private static TCTe.InfCte.Emit Emit() {
        TCTe.InfCte.Emit emit = new TCTe.InfCte.Emit();
        emit.setCNPJ(Interface_CTe.txt_emissor_cnpj.getText().replaceAll("[^0-9]", ""));
        // Non-digits are stripped, so a masked IE such as 123.456 becomes 123456.
        emit.setIE(Interface_CTe.txt_emissor_ie.getText().replaceAll("[^0-9]", ""));
        emit.setXNome(removeAccents(Interface_CTe.txt_emissor_razao.getText().trim()));
        if (!Interface_CTe.txt_emissor_fantasia.getText().trim().isEmpty()) {
            emit.setXFant(removeAccents(Interface_CTe.txt_emissor_fantasia.getText().trim()));
        }
        TEndeEmi enderEmit = new TEndeEmi();
        enderEmit.setXLgr(removeAccents(Interface_CTe.txt_emissor_logradouro.getText().trim()));
        enderEmit.setNro(removeAccents(Interface_CTe.txt_emissor_numero.getText().trim()));
        if (!Interface_CTe.txt_emissor_complemento.getText().trim().isEmpty()) {
            enderEmit.setXCpl(removeAccents(Interface_CTe.txt_emissor_complemento.getText().trim()));
        }
        enderEmit.setXBairro(removeAccents(Interface_CTe.txt_emissor_bairro.getText().trim()));
        enderEmit.setCMun(Interface_CTe.txt_emissor_ibge.getText().replaceAll("[^0-9]", ""));
        enderEmit.setXMun(removeAccents(String.valueOf(Interface_CTe.txt_emissor_cidade.getSelectedItem()).substring(0, String.valueOf(Interface_CTe.txt_emissor_cidade.getSelectedItem()).lastIndexOf("(")).trim()));
        enderEmit.setUF(TUFSemEX.valueOf(String.valueOf(Interface_CTe.txt_emissor_uf.getSelectedItem()).substring(0, 2)));
        // As with the other parties, the phone is sent as digits only and is left out when no
        // digits remain.
        if (!Interface_CTe.txt_emissor_fone.getText().replaceAll("[^0-9]", "").trim().isEmpty()) {
            enderEmit.setFone(Interface_CTe.txt_emissor_fone.getText().replaceAll("[^0-9]", ""));
        }
        emit.setEnderEmit(enderEmit);

        return emit;
    }

    /**
     * Builds the sender group. The document field is classified by digit count: 14 digits set
     * CNPJ, 11 set CPF, and any other count sets neither. Outside environment "P" the name is
     * replaced by the fixed homologation text, while the address still comes from the screen.
     */
    private static TCTe.InfCte.Rem Rem() {
        TCTe.InfCte.Rem remet = new TCTe.InfCte.Rem();
        if (Interface_CTe.txt_remetente_cnpj.getText().replaceAll("[^0-9]", "").length() == 14) {
            remet.setCNPJ(Interface_CTe.txt_remetente_cnpj.getText().replaceAll("[^0-9]", ""));
        } else if (Interface_CTe.txt_remetente_cnpj.getText().replaceAll("[^0-9]", "").length() == 11) {
            remet.setCPF(Interface_CTe.txt_remetente_cnpj.getText().replaceAll("[^0-9]", ""));
        }
        if (!Interface_CTe.txt_remetente_ie.getText().trim().isEmpty()) {
            // IE is only trimmed here, so punctuation typed in the field is kept, unlike the
            // issuer IE, which is reduced to digits.
            remet.setIE(Interface_CTe.txt_remetente_ie.getText().trim());
        }
        if (!Interface_CTe.txt_remetente_fantasia.getText().trim().isEmpty()) {
            remet.setXFant(removeAccents(Interface_CTe.txt_remetente_fantasia.getText().trim()));
        }
        if (!Interface_CTe.txt_remetente_fone.getText().replaceAll("[^0-9]", "").trim().isEmpty()) {
            remet.setFone(Interface_CTe.txt_remetente_fone.getText().replaceAll("[^0-9]", ""));
        }
        if (!Interface_CTe.txt_remetente_mail.getText().trim().isEmpty()) {
            remet.setEmail(removeAccents(Interface_CTe.txt_remetente_mail.getText().trim()));
        }
        // Only "P" keeps the real name; every other environment value, not just "H", gets the
        // fixed text.
        if (Class_Ambiente_CTe.AMBIENTE_CTE().equals("P")) {
            remet.setXNome(removeAccents(Interface_CTe.txt_remetente_razao.getText().trim()));
        } else {
            remet.setXNome("CT-E EMITIDO EM AMBIENTE DE HOMOLOGACAO - SEM VALOR FISCAL");
        }
        // The address needs a city item containing "(" and a UF item with at least two characters,
        // or the substring calls below throw.
        TEndereco enderRemet = new TEndereco();
        enderRemet.setXLgr(removeAccents(Interface_CTe.txt_remetente_logradouro.getText().trim()));
        enderRemet.setNro(removeAccents(Interface_CTe.txt_remetente_numero.getText().trim()));
        if (!Interface_CTe.txt_remetente_complemento.getText().trim().isEmpty()) {
            enderRemet.setXCpl(removeAccents(Interface_CTe.txt_remetente_complemento.getText().trim()));
        }
        enderRemet.setXBairro(removeAccents(Interface_CTe.txt_remetente_bairro.getText().trim()));
        enderRemet.setCMun(Interface_CTe.txt_remetente_ibge.getText().replaceAll("[^0-9]", ""));
        enderRemet.setXMun(removeAccents(String.valueOf(Interface_CTe.txt_remetente_cidade.getSelectedItem()).substring(0, String.valueOf(Interface_CTe.txt_remetente_cidade.getSelectedItem()).lastIndexOf("(")).trim()));
        enderRemet.setUF(TUf.valueOf(String.valueOf(Interface_CTe.txt_remetente_uf.getSelectedItem()).substring(0, 2)));
        remet.setEnderReme(enderRemet);

        return remet;
    }

    /**
     * Builds the shipper group with the same rules as Rem: CNPJ or CPF by digit count, optional
     * fields only when non-blank, and the fixed name outside environment "P". Unlike Rem it has no
     * trade-name field.
     */
    private static TCTe.InfCte.Exped Exped() {

        TCTe.InfCte.Exped exped = new TCTe.InfCte.Exped();
        if (Interface_CTe.txt_expedidor_cnpj.getText().replaceAll("[^0-9]", "").length() == 14) {
            exped.setCNPJ(Interface_CTe.txt_expedidor_cnpj.getText().replaceAll("[^0-9]", ""));
        } else if (Interface_CTe.txt_expedidor_cnpj.getText().replaceAll("[^0-9]", "").length() == 11) {
            exped.setCPF(Interface_CTe.txt_expedidor_cnpj.getText().replaceAll("[^0-9]", ""));
        }
        if (!Interface_CTe.txt_expedidor_ie.getText().trim().isEmpty()) {
            exped.setIE(Interface_CTe.txt_expedidor_ie.getText().trim());
        }
        if (!Interface_CTe.txt_expedidor_fone.getText().replaceAll("[^0-9]", "").trim().isEmpty()) {
            exped.setFone(Interface_CTe.txt_expedidor_fone.getText().replaceAll("[^0-9]", ""));
        }
        if (!Interface_CTe.txt_expedidor_mail.getText().trim().isEmpty()) {
            exped.setEmail(removeAccents(Interface_CTe.txt_expedidor_mail.getText().trim()));
        }
        if (Class_Ambiente_CTe.AMBIENTE_CTE().equals("P")) {
            exped.setXNome(removeAccents(Interface_CTe.txt_expedidor_razao.getText().trim()));
        } else {
            exped.setXNome("CT-E EMITIDO EM AMBIENTE DE HOMOLOGACAO - SEM VALOR FISCAL");
        }
        TEndereco enderExped = new TEndereco();
        enderExped.setXLgr(removeAccents(Interface_CTe.txt_expedidor_logradouro.getText().trim()));
        enderExped.setNro(removeAccents(Interface_CTe.txt_expedidor_numero.getText().trim()));
        if (!Interface_CTe.txt_expedidor_complemento.getText().trim().isEmpty()) {
            enderExped.setXCpl(removeAccents(Interface_CTe.txt_expedidor_complemento.getText().trim()));
        }
        enderExped.setXBairro(removeAccents(Interface_CTe.txt_expedidor_bairro.getText().trim()));
        enderExped.setCMun(Interface_CTe.txt_expedidor_ibge.getText().replaceAll("[^0-9]", ""));
        enderExped.setXMun(removeAccents(String.valueOf(Interface_CTe.txt_expedidor_cidade.getSelectedItem()).substring(0, String.valueOf(Interface_CTe.txt_expedidor_cidade.getSelectedItem()).lastIndexOf("(")).trim()));
        enderExped.setUF(TUf.valueOf(String.valueOf(Interface_CTe.txt_expedidor_uf.getSelectedItem()).substring(0, 2)));
        exped.setEnderExped(enderExped);
        return exped;
    }

    /**
     * Builds the receiver group with the same rules as Rem: CNPJ or CPF by digit count, optional
     * fields only when non-blank, and the fixed name outside environment "P"; it has no trade-name
     * field.
     */
    private static TCTe.InfCte.Receb Receb() {
        TCTe.InfCte.Receb receb = new TCTe.InfCte.Receb();
        if (Interface_CTe.txt_recebedor_cnpj.getText().replaceAll("[^0-9]", "").length() == 14) {
            receb.setCNPJ(Interface_CTe.txt_recebedor_cnpj.getText().replaceAll("[^0-9]", ""));
        } else if (Interface_CTe.txt_recebedor_cnpj.getText().replaceAll("[^0-9]", "").length() == 11) {
            receb.setCPF(Interface_CTe.txt_recebedor_cnpj.getText().replaceAll("[^0-9]", ""));
        }
        if (!Interface_CTe.txt_recebedor_ie.getText().trim().isEmpty()) {
            receb.setIE(Interface_CTe.txt_recebedor_ie.getText().trim());
        }
        if (!Interface_CTe.txt_recebedor_fone.getText().replaceAll("[^0-9]", "").trim().isEmpty()) {
            receb.setFone(Interface_CTe.txt_recebedor_fone.getText().replaceAll("[^0-9]", ""));
        }
        if (!Interface_CTe.txt_recebedor_mail.getText().trim().isEmpty()) {
            receb.setEmail(removeAccents(Interface_CTe.txt_recebedor_mail.getText().trim()));
        }
        if (Class_Ambiente_CTe.AMBIENTE_CTE().equals("P")) {
            receb.setXNome(removeAccents(Interface_CTe.txt_recebedor_razao.getText().trim()));
        } else {
            receb.setXNome("CT-E EMITIDO EM AMBIENTE DE HOMOLOGACAO - SEM VALOR FISCAL");
        }
        TEndereco enderReceb = new TEndereco();
        enderReceb.setXLgr(removeAccents(Interface_CTe.txt_recebedor_logradouro.getText().trim()));
        enderReceb.setNro(removeAccents(Interface_CTe.txt_recebedor_numero.getText().trim()));
        if (!Interface_CTe.txt_recebedor_complemento.getText().trim().isEmpty()) {
            enderReceb.setXCpl(removeAccents(Interface_CTe.txt_recebedor_complemento.getText().trim()));
        }
        enderReceb.setXBairro(removeAccents(Interface_CTe.txt_recebedor_bairro.getText().trim()));
        enderReceb.setCMun(Interface_CTe.txt_recebedor_ibge.getText().replaceAll("[^0-9]", ""));
        enderReceb.setXMun(removeAccents(String.valueOf(Interface_CTe.txt_recebedor_cidade.getSelectedItem()).substring(0, String.valueOf(Interface_CTe.txt_recebedor_cidade.getSelectedItem()).lastIndexOf("(")).trim()));
        enderReceb.setUF(TUf.valueOf(String.valueOf(Interface_CTe.txt_recebedor_uf.getSelectedItem()).substring(0, 2)));
        receb.setEnderReceb(enderReceb);
        return receb;
    }

    /**
     * Builds the recipient group with the same rules as Rem: CNPJ or CPF by digit count, optional
     * fields only when non-blank, and the fixed name outside environment "P"; it has no trade-name
     * field.
     */
    private static TCTe.InfCte.Dest Dest() {
        TCTe.InfCte.Dest dest = new TCTe.InfCte.Dest();
        if (Interface_CTe.txt_destinatario_cnpj.getText().replaceAll("[^0-9]", "").length() == 14) {
            dest.setCNPJ(Interface_CTe.txt_destinatario_cnpj.getText().replaceAll("[^0-9]", ""));
        } else if (Interface_CTe.txt_destinatario_cnpj.getText().replaceAll("[^0-9]", "").length() == 11) {
            dest.setCPF(Interface_CTe.txt_destinatario_cnpj.getText().replaceAll("[^0-9]", ""));
        }
        if (!Interface_CTe.txt_destinatario_ie.getText().trim().isEmpty()) {
            dest.setIE(Interface_CTe.txt_destinatario_ie.getText().trim());
        }
        if (!Interface_CTe.txt_destinatario_fone.getText().replaceAll("[^0-9]", "").trim().isEmpty()) {
            dest.setFone(Interface_CTe.txt_destinatario_fone.getText().replaceAll("[^0-9]", ""));
        }
        if (!Interface_CTe.txt_destinatario_mail.getText().trim().isEmpty()) {
            dest.setEmail(removeAccents(Interface_CTe.txt_destinatario_mail.getText().trim()));
        }
        if (Class_Ambiente_CTe.AMBIENTE_CTE().equals("P")) {
            dest.setXNome(removeAccents(Interface_CTe.txt_destinatario_razao.getText().trim()));
        } else {
            dest.setXNome("CT-E EMITIDO EM AMBIENTE DE HOMOLOGACAO - SEM VALOR FISCAL");
        }
        TEndereco enderDest = new TEndereco();
        enderDest.setXLgr(removeAccents(Interface_CTe.txt_destinatario_logradouro.getText().trim()));
        enderDest.setNro(removeAccents(Interface_CTe.txt_destinatario_numero.getText().trim()));
        if (!Interface_CTe.txt_destinatario_complemento.getText().trim().isEmpty()) {
            enderDest.setXCpl(removeAccents(Interface_CTe.txt_destinatario_complemento.getText().trim()));
        }
        enderDest.setXBairro(removeAccents(Interface_CTe.txt_destinatario_bairro.getText().trim()));
        enderDest.setCMun(Interface_CTe.txt_destinatario_ibge.getText().replaceAll("[^0-9]", ""));
        enderDest.setXMun(removeAccents(String.valueOf(Interface_CTe.txt_destinatario_cidade.getSelectedItem()).substring(0, String.valueOf(Interface_CTe.txt_destinatario_cidade.getSelectedItem()).lastIndexOf("(")).trim()));
        enderDest.setUF(TUf.valueOf(String.valueOf(Interface_CTe.txt_destinatario_uf.getSelectedItem()).substring(0, 2)));
        dest.setEnderDest(enderDest);
        return dest;
    }

    /**
     * Always returns a Compl object, which stays empty when the observation text is blank. The
     * trimmed text is also printed to standard output before the check.
     */
    private static TCTe.InfCte.Compl Compl() {
        TCTe.InfCte.Compl compl = new TCTe.InfCte.Compl();
        System.out.println("obs " + Interface_CTe.txt_oservacoes.getText().trim());
        if (!Interface_CTe.txt_oservacoes.getText().trim().isEmpty()) {
            compl.setXObs(removeAccents(Interface_CTe.txt_oservacoes.getText().trim()));
        }
        return compl;
    }

    /**
     * Money fields use Brazilian formatting: dots are dropped as thousand separators and the comma
     * becomes the decimal point, so 1.234,56 becomes 1234.56. The text is not trimmed or validated
     * before it is sent.
     */
    private static TCTe.InfCte.VPrest VPrest() {
        TCTe.InfCte.VPrest vPrest = new TCTe.InfCte.VPrest();
        vPrest.setVTPrest(Interface_CTe.txt_servico_total_prestacao.getText().replace(".", "").replace(",", "."));
        vPrest.setVRec(Interface_CTe.txt_servico_valor_receber.getText().replace(".", "").replace(",", "."));
        //Componentes do valor da prestação do serviço
        for (int i = 0; i < Interface_CTe.Table_Servicos.getRowCount(); i++) {
            // One Comp is built per table row: column 0 is the component name and column 1 its
            // value. Only the comma is replaced in these cells, so they are expected without
            // thousand separators; 12,50 becomes 12.50.
            TCTe.InfCte.VPrest.Comp comp = new TCTe.InfCte.VPrest.Comp();
            comp.setXNome(String.valueOf(Interface_CTe.Table_Servicos.getValueAt(i, 0)).trim());
            comp.setVComp(String.valueOf(Interface_CTe.Table_Servicos.getValueAt(i, 1)).trim().replace(",", "."));
            vPrest.getComp().add(comp);
        }
        return vPrest;
    }

    /**
     * Builds the tax group. The selected index of the tax-situation combo picks which single ICMS
     * variant is filled, and an index outside 0 to 8, such as -1 with nothing selected, leaves
     * TImp empty. The destination-UF block and the total-tax value are added only when their field
     * parses above zero; parseDouble throws NumberFormatException on a blank or non-numeric field,
     * which ends the whole build in Gerar_XML's catch.
     */
    private static TCTe.InfCte.Imp Imp() {
        TCTe.InfCte.Imp imp = new TCTe.InfCte.Imp();
        TImp Timp = new TImp();
        //Informações relativas ao ICMS
        switch (Interface_CTe.txt_icms_situacao_tributaria.getSelectedIndex()) {
            case 0:
                // Index 0 sends base, rate and value with CST 00.
                TImp.ICMS00 icms00 = new TImp.ICMS00();
                icms00.setCST("00");
                icms00.setVBC(Interface_CTe.txt_icms_bc.getText().replace(".", "").replace(",", "."));
                icms00.setPICMS(Interface_CTe.txt_icms_aliquota.getText().replace(".", "").replace(",", "."));
                icms00.setVICMS(Interface_CTe.txt_icms_valor.getText().replace(".", "").replace(",", "."));
                Timp.setICMS00(icms00);
                break;
            case 1:
                // Index 1 adds the base reduction percentage to the same three amounts.
                TImp.ICMS20 icms20 = new TImp.ICMS20();
                icms20.setCST("20");
                icms20.setPRedBC(Interface_CTe.txt_icms_reducao_bc.getText().replace(".", "").replace(",", "."));
                icms20.setVBC(Interface_CTe.txt_icms_bc.getText().replace(".", "").replace(",", "."));
                icms20.setPICMS(Interface_CTe.txt_icms_aliquota.getText().replace(".", "").replace(",", "."));
                icms20.setVICMS(Interface_CTe.txt_icms_valor.getText().replace(".", "").replace(",", "."));
                Timp.setICMS20(icms20);
                break;
            case 2:
                // Indexes 2, 3 and 4 share the ICMS45 type and differ only in the CST written: 40,
                // 41 and 51 respectively. No amounts are sent for them, so the amount fields are
                // not read.
                TImp.ICMS45 icms45 = new TImp.ICMS45();
                icms45.setCST("40");
                Timp.setICMS45(icms45);
                break;
            case 3:
                TImp.ICMS45 icms41 = new TImp.ICMS45();
                icms41.setCST("41");
                Timp.setICMS45(icms41);
                break;
            case 4:
                TImp.ICMS45 icms51 = new TImp.ICMS45();
                icms51.setCST("51");
                Timp.setICMS45(icms51);
                break;
            case 5:
                // Index 5 fills the retained-tax fields. The rate comes from the same aliquota
                // field used by the other cases, and the credit from the presumed-credit field.
                TImp.ICMS60 icms60 = new TImp.ICMS60();
                icms60.setCST("60");
                icms60.setVBCSTRet(Interface_CTe.txt_icms_retido_bc.getText().replace(".", "").replace(",", "."));
                icms60.setPICMSSTRet(Interface_CTe.txt_icms_aliquota.getText().replace(".", "").replace(",", "."));
                icms60.setVICMSSTRet(Interface_CTe.txt_icms_retido_valor.getText().replace(".", "").replace(",", "."));
                icms60.setVCred(Interface_CTe.txt_icms_credito_presumido.getText().replace(".", "").replace(",", "."));
                Timp.setICMS60(icms60);
                break;
            case 6:
                // Indexes 6, 7 and 8 all write CST 90 but into different types: ICMS90 with the
                // presumed credit, ICMSOutraUF with the OutraUF amounts, and ICMSSN carrying only
                // the Simples Nacional flag.
                TImp.ICMS90 icms90 = new TImp.ICMS90();
                icms90.setCST("90");
                icms90.setPRedBC(Interface_CTe.txt_icms_reducao_bc.getText().replace(".", "").replace(",", "."));
                icms90.setVBC(Interface_CTe.txt_icms_bc.getText().replace(".", "").replace(",", "."));
                icms90.setPICMS(Interface_CTe.txt_icms_aliquota.getText().replace(".", "").replace(",", "."));
                icms90.setVICMS(Interface_CTe.txt_icms_valor.getText().replace(".", "").replace(",", "."));
                icms90.setVCred(Interface_CTe.txt_icms_credito_presumido.getText().replace(".", "").replace(",", "."));
                Timp.setICMS90(icms90);
                break;
            case 7:
                TImp.ICMSOutraUF icmsOutraUF = new TImp.ICMSOutraUF();
                icmsOutraUF.setCST("90");
                icmsOutraUF.setPRedBCOutraUF(Interface_CTe.txt_icms_reducao_bc.getText().replace(".", "").replace(",", "."));
                icmsOutraUF.setVBCOutraUF(Interface_CTe.txt_icms_bc.getText().replace(".", "").replace(",", "."));
                icmsOutraUF.setPICMSOutraUF(Interface_CTe.txt_icms_aliquota.getText().replace(".", "").replace(",", "."));
                icmsOutraUF.setVICMSOutraUF(Interface_CTe.txt_icms_valor.getText().replace(".", "").replace(",", "."));
                Timp.setICMSOutraUF(icmsOutraUF);
                break;
            case 8:
                TImp.ICMSSN icmsSN = new TImp.ICMSSN();
                icmsSN.setCST("90");
                icmsSN.setIndSN("1");// Indicador de Simples Nacional 1-Sim;
                Timp.setICMSSN(icmsSN);
                break;
        }
        // The destination-UF block is created only when its base field is above zero; all seven of
        // its values are then copied in the same number format, with no check on the other six.
        if (Double.parseDouble(Interface_CTe.txt_icms_outra_uf_bc.getText().replace(".", "").replace(",", ".")) > 0) {
            TCTe.InfCte.Imp.ICMSUFFim icmsFim = new TCTe.InfCte.Imp.ICMSUFFim();
            icmsFim.setVBCUFFim(Interface_CTe.txt_icms_outra_uf_bc.getText().replace(".", "").replace(",", "."));
            icmsFim.setPFCPUFFim(Interface_CTe.txt_icms_outra_uf_perc_pobreza.getText().replace(".", "").replace(",", "."));
            icmsFim.setVFCPUFFim(Interface_CTe.txt_icms_outra_uf_valor_pobreza.getText().replace(".", "").replace(",", "."));
            icmsFim.setPICMSUFFim(Interface_CTe.txt_icms_outra_uf_aliq_interna.getText().replace(".", "").replace(",", "."));
            icmsFim.setVICMSUFFim(Interface_CTe.txt_icms_outra_uf_valor_interno.getText().replace(".", "").replace(",", "."));
            icmsFim.setPICMSInter(Interface_CTe.txt_icms_outra_uf_aliq_interestadual.getText().replace(".", "").replace(",", "."));
            icmsFim.setVICMSUFIni(Interface_CTe.txt_icms_outra_uf_valor_interestadual.getText().replace(".", "").replace(",", "."));
            imp.setICMSUFFim(icmsFim);
        }
        // The ICMS holder is attached even when the switch matched no case.
        imp.setICMS(Timp);
        if (Double.parseDouble(Interface_CTe.txt_icms_valor_total_tributos.getText().replace(".", "").replace(",", ".")) > 0) {
            imp.setVTotTrib(Interface_CTe.txt_icms_valor_total_tributos.getText().replace(".", "").replace(",", "."));
        }
        if (!Interface_CTe.txt_inf_add_fisco.getText().trim().isEmpty()) {
            imp.setInfAdFisco(removeAccents(Interface_CTe.txt_inf_add_fisco.getText().trim()));
        }
        return imp;
    }

    /**
     * Builds the normal CT-e body in this order: cargo, optional originating documents, optional
     * previous transport documents, optional billing, and always the road modal. Each repeated
     * element comes from one Swing table read row by row by column position, so the column order
     * of those tables is part of the contract. Date cells are expected as dd/MM/yyyy and are
     * rearranged by character position into yyyy-MM-dd.
     */
    private static TCTe.InfCte.InfCTeNorm InfCTeNorm() {
        TCTe.InfCte.InfCTeNorm infCteNorm = new TCTe.InfCte.InfCTeNorm();

        //Informações da Carga
        TCTe.InfCte.InfCTeNorm.InfCarga infCarga = new TCTe.InfCte.InfCTeNorm.InfCarga();
        infCarga.setProPred(removeAccents(Interface_CTe.txt_carga_predominante.getText().trim()));
        // Cargo value is sent only when above zero; a blank field throws NumberFormatException and
        // ends the build.
        if (Double.parseDouble(Interface_CTe.txt_carga_valor.getText().replace(".", "").replace(",", ".")) > 0) {
            infCarga.setVCarga(Interface_CTe.txt_carga_valor.getText().replace(".", "").replace(",", "."));
        }
        if (!Interface_CTe.txt_carga_outras_caracter.getText().trim().isEmpty()) {
            infCarga.setXOutCat(removeAccents(Interface_CTe.txt_carga_outras_caracter.getText().trim()));
        }
        //Informações de Quantidades da Carga
        for (int i = 0; i < Interface_CTe.Table_Quantidades.getRowCount(); i++) {
            TCTe.InfCte.InfCTeNorm.InfCarga.InfQ infQ = new TCTe.InfCte.InfCTeNorm.InfCarga.InfQ();
            // Column 0 must start with the two-character unit code, which is the only part sent.
            infQ.setCUnid(String.valueOf(Interface_CTe.Table_Quantidades.getValueAt(i, 0)).substring(0, 2));
            infQ.setTpMed(removeAccents(String.valueOf(Interface_CTe.Table_Quantidades.getValueAt(i, 1)).trim()));
            // The quantity is parsed after swapping the comma, then formatted with four decimals
            // in the default locale. The second replace turns a comma decimal back into a dot, so
            // 2,5 becomes 2.5000 whether the locale writes 2,5000 or 2.5000.
            infQ.setQCarga(String.format("%.04f", Double.parseDouble(String.valueOf(Interface_CTe.Table_Quantidades.getValueAt(i, 2)).trim().replace(",", "."))).replace(",", "."));
            infCarga.getInfQ().add(infQ);
        }
        infCteNorm.setInfCarga(infCarga);

        //Informações dos Documentos Originários
        if (Interface_CTe.Table_Documentos_NFe.getRowCount() > 0 || Interface_CTe.Table_Documentos_Nota_Fiscal.getRowCount() > 0 || Interface_CTe.Table_Documentos_Outros.getRowCount() > 0) {
            // The InfDoc group is created only when at least one of the three document tables has
            // rows, so an empty group is never attached.
            TCTe.InfCte.InfCTeNorm.InfDoc infDoc = new TCTe.InfCte.InfCTeNorm.InfDoc();

            //Nota Fiscal Eletronica
            if (Interface_CTe.Table_Documentos_NFe.getRowCount() > 0) {
                for (int i = 0; i < Interface_CTe.Table_Documentos_NFe.getRowCount(); i++) {
                    TCTe.InfCte.InfCTeNorm.InfDoc.InfNFe infNFe = new TCTe.InfCte.InfCTeNorm.InfDoc.InfNFe();
                    // Each NF-e row contributes only the key in column 0.
                    infNFe.setChave(String.valueOf(Interface_CTe.Table_Documentos_NFe.getValueAt(i, 0)).trim());
                    infDoc.getInfNFe().add(infNFe);
                }
            }
            //Nota Fiscal
            if (Interface_CTe.Table_Documentos_Nota_Fiscal.getRowCount() > 0) {
                for (int i = 0; i < Interface_CTe.Table_Documentos_Nota_Fiscal.getRowCount(); i++) {
                    TCTe.InfCte.InfCTeNorm.InfDoc.InfNF infNF = new TCTe.InfCte.InfCTeNorm.InfDoc.InfNF();
                    // Column 2 holds the emission date, rearranged by position: characters 6 to 9
                    // give the year, 3 to 4 the month and 0 to 1 the day. A cell shorter than 10
                    // characters makes substring throw.
                    String data = String.valueOf(Interface_CTe.Table_Documentos_Nota_Fiscal.getValueAt(i, 2)).trim();
                    data = data.substring(6, 10) + "-" + data.substring(3, 5) + "-" + data.substring(0, 2);
                    infNF.setDEmi(data);
                    // Remaining columns are 0 series, 1 number, 3 model (first two characters), 4
                    // CFOP, and 5 to 10 the ICMS base, ICMS, ST base, ST value, products total and
                    // invoice total.
                    infNF.setSerie(String.valueOf(Interface_CTe.Table_Documentos_Nota_Fiscal.getValueAt(i, 0)).trim());
                    infNF.setNDoc(String.valueOf(Interface_CTe.Table_Documentos_Nota_Fiscal.getValueAt(i, 1)).trim());
                    infNF.setMod(String.valueOf(Interface_CTe.Table_Documentos_Nota_Fiscal.getValueAt(i, 3)).trim().substring(0, 2));
                    infNF.setNCFOP(String.valueOf(Interface_CTe.Table_Documentos_Nota_Fiscal.getValueAt(i, 4)).trim());
                    infNF.setVBC(String.valueOf(Interface_CTe.Table_Documentos_Nota_Fiscal.getValueAt(i, 5)).trim().replace(",", "."));
                    infNF.setVICMS(String.valueOf(Interface_CTe.Table_Documentos_Nota_Fiscal.getValueAt(i, 6)).trim().replace(",", "."));
                    infNF.setVBCST(String.valueOf(Interface_CTe.Table_Documentos_Nota_Fiscal.getValueAt(i, 7)).trim().replace(",", "."));
                    infNF.setVST(String.valueOf(Interface_CTe.Table_Documentos_Nota_Fiscal.getValueAt(i, 8)).trim().replace(",", "."));
                    infNF.setVProd(String.valueOf(Interface_CTe.Table_Documentos_Nota_Fiscal.getValueAt(i, 9)).trim().replace(",", "."));
                    infNF.setVNF(String.valueOf(Interface_CTe.Table_Documentos_Nota_Fiscal.getValueAt(i, 10)).trim().replace(",", "."));
                    infDoc.getInfNF().add(infNF);
                }
            }
            if (Interface_CTe.Table_Documentos_Outros.getRowCount() > 0) {
                for (int i = 0; i < Interface_CTe.Table_Documentos_Outros.getRowCount(); i++) {
                    TCTe.InfCte.InfCTeNorm.InfDoc.InfOutros infOutros = new TCTe.InfCte.InfCTeNorm.InfDoc.InfOutros();
                    // Columns are 0 type code (first two characters), 1 description, 2 number, 3
                    // date and 4 value. Number, description and date are skipped when blank. A
                    // null cell becomes the text "null" through String.valueOf, which is not
                    // blank.
                    if (!String.valueOf(Interface_CTe.Table_Documentos_Outros.getValueAt(i, 2)).trim().isEmpty()) {
                        infOutros.setNDoc(String.valueOf(Interface_CTe.Table_Documentos_Outros.getValueAt(i, 2)).trim());
                    }
                    infOutros.setTpDoc(String.valueOf(Interface_CTe.Table_Documentos_Outros.getValueAt(i, 0)).trim().substring(0, 2));
                    if (!String.valueOf(Interface_CTe.Table_Documentos_Outros.getValueAt(i, 1)).trim().isEmpty()) {
                        infOutros.setDescOutros(String.valueOf(Interface_CTe.Table_Documentos_Outros.getValueAt(i, 1)).trim());
                    }
                    if (!String.valueOf(Interface_CTe.Table_Documentos_Outros.getValueAt(i, 3)).trim().isEmpty()) {
                        String data = String.valueOf(Interface_CTe.Table_Documentos_Outros.getValueAt(i, 3)).trim();
                        data = data.substring(6, 10) + "-" + data.substring(3, 5) + "-" + data.substring(0, 2);
                        infOutros.setDEmi(data);
                    }
                    // The value cell must parse as a number after only the comma is replaced. The
                    // value is sent trimmed and with that replacement.
                    if (Double.parseDouble(String.valueOf(Interface_CTe.Table_Documentos_Outros.getValueAt(i, 4)).replace(",", ".")) > 0) {
                        infOutros.setVDocFisc(String.valueOf(Interface_CTe.Table_Documentos_Outros.getValueAt(i, 4)).trim().replace(",", "."));
                    }
                    infDoc.getInfOutros().add(infOutros);
                }
            }
            infCteNorm.setInfDoc(infDoc);
        }

        //Documentos de transporte anterior
        if (Interface_CTe.check_documento_anterior.isSelected()) {

            // Only one EmiDocAnt is built, describing the issuer of the previous documents from
            // the text fields on the screen.
            TCTe.InfCte.InfCTeNorm.DocAnt docAnt = new TCTe.InfCte.InfCTeNorm.DocAnt();

            TCTe.InfCte.InfCTeNorm.DocAnt.EmiDocAnt emiDocAnt = new TCTe.InfCte.InfCTeNorm.DocAnt.EmiDocAnt();
            // 14 digits set CNPJ, 11 set CPF, and any other count sets neither.
            if (Interface_CTe.txt_documento_ant_cpf.getText().replaceAll("[^0-9]", "").length() == 14) {
                emiDocAnt.setCNPJ(Interface_CTe.txt_documento_ant_cpf.getText().replaceAll("[^0-9]", ""));
            } else if (Interface_CTe.txt_documento_ant_cpf.getText().replaceAll("[^0-9]", "").length() == 11) {
                emiDocAnt.setCPF(Interface_CTe.txt_documento_ant_cpf.getText().replaceAll("[^0-9]", ""));
            }
            // IE is always set from digit-only text, even when that leaves it empty.
            emiDocAnt.setIE(Interface_CTe.txt_documento_ant_ie.getText().replaceAll("[^0-9]", ""));
            emiDocAnt.setXNome(Interface_CTe.txt_documento_ant_razao.getText().trim());
            emiDocAnt.setUF(TUf.valueOf(String.valueOf(Interface_CTe.txt_documento_ant_uf.getSelectedItem()).substring(0, 2)));

            if (Interface_CTe.Table_Documento_Ant_Papel.getRowCount() > 0 || Interface_CTe.Table_Documento_Ant_Eletronico.getRowCount() > 0) {
                // A single IdDocAnt collects every paper row and every electronic row. It is added
                // only when at least one of the two tables has rows.
                TCTe.InfCte.InfCTeNorm.DocAnt.EmiDocAnt.IdDocAnt idDocAnt = new TCTe.InfCte.InfCTeNorm.DocAnt.EmiDocAnt.IdDocAnt();
                if (Interface_CTe.Table_Documento_Ant_Papel.getRowCount() > 0) {
                    for (int i = 0; i < Interface_CTe.Table_Documento_Ant_Papel.getRowCount(); i++) {
                        TCTe.InfCte.InfCTeNorm.DocAnt.EmiDocAnt.IdDocAnt.IdDocAntPap idDocAntPap = new TCTe.InfCte.InfCTeNorm.DocAnt.EmiDocAnt.IdDocAnt.IdDocAntPap();
                        // Paper rows: column 4 date, 0 type code (two characters), 1 series, 2
                        // optional sub-series, 3 number.
                        String data = String.valueOf(Interface_CTe.Table_Documento_Ant_Papel.getValueAt(i, 4)).trim();
                        data = data.substring(6, 10) + "-" + data.substring(3, 5) + "-" + data.substring(0, 2);
                        idDocAntPap.setDEmi(data);
                        idDocAntPap.setTpDoc(String.valueOf(Interface_CTe.Table_Documento_Ant_Papel.getValueAt(i, 0)).trim().substring(0, 2));
                        idDocAntPap.setSerie(String.valueOf(Interface_CTe.Table_Documento_Ant_Papel.getValueAt(i, 1)).trim());
                        if (!String.valueOf(Interface_CTe.Table_Documento_Ant_Papel.getValueAt(i, 2)).trim().isEmpty()) {
                            idDocAntPap.setSubser(String.valueOf(Interface_CTe.Table_Documento_Ant_Papel.getValueAt(i, 2)).trim());
                        }
                        // Dots in the number become slashes, so 12.3 becomes 12/3.
                        idDocAntPap.setNDoc(String.valueOf(Interface_CTe.Table_Documento_Ant_Papel.getValueAt(i, 3)).trim().replace(".", "/"));
                        idDocAnt.getIdDocAntPap().add(idDocAntPap);
                    }
                }
                if (Interface_CTe.Table_Documento_Ant_Eletronico.getRowCount() > 0) {
                    for (int i = 0; i < Interface_CTe.Table_Documento_Ant_Eletronico.getRowCount(); i++) {
                        TCTe.InfCte.InfCTeNorm.DocAnt.EmiDocAnt.IdDocAnt.IdDocAntEle idDocAntEle = new TCTe.InfCte.InfCTeNorm.DocAnt.EmiDocAnt.IdDocAnt.IdDocAntEle();
                        // Each electronic row contributes the CT-e key in column 0.
                        idDocAntEle.setChCTe(String.valueOf(Interface_CTe.Table_Documento_Ant_Eletronico.getValueAt(i, 0)).trim());
                        idDocAnt.getIdDocAntEle().add(idDocAntEle);
                    }
                }
                emiDocAnt.getIdDocAnt().add(idDocAnt);
            }
            docAnt.getEmiDocAnt().add(emiDocAnt);
            infCteNorm.setDocAnt(docAnt);
        }
        // Informações de Cobrança do CT-e pelo Tomador
        if (Interface_CTe.Table_Duplicatas.getRowCount() > 0 || Double.parseDouble(Interface_CTe.txt_fatura_valor_liquido.getText().replace(".", "").replace(",", ".")) > 0) {

            // Billing is built when there are duplicates or the net invoice value is above zero.
            // Because || stops early, the net field is parsed in that condition only when the
            // table is empty, but it is parsed again further down in any case.
            TCTe.InfCte.InfCTeNorm.Cobr cobr = new TCTe.InfCte.InfCTeNorm.Cobr();
            TCTe.InfCte.InfCTeNorm.Cobr.Fat fat = new TCTe.InfCte.InfCTeNorm.Cobr.Fat();
            if (!Interface_CTe.txt_fatura_numero.getText().trim().isEmpty()) {
                fat.setNFat(removeAccents(Interface_CTe.txt_fatura_numero.getText().trim()));
            }
            // Each invoice amount is sent only when above zero. All three fields must parse, so a
            // blank one throws even if the others are filled.
            if (Double.parseDouble(Interface_CTe.txt_fatura_valor.getText().replace(".", "").replace(",", ".")) > 0) {
                fat.setVOrig(Interface_CTe.txt_fatura_valor.getText().replace(".", "").replace(",", "."));
            }
            if (Double.parseDouble(Interface_CTe.txt_fatura_desconto.getText().replace(".", "").replace(",", ".")) > 0) {
                fat.setVDesc(Interface_CTe.txt_fatura_desconto.getText().replace(".", "").replace(",", "."));
            }
            if (Double.parseDouble(Interface_CTe.txt_fatura_valor_liquido.getText().replace(".", "").replace(",", ".")) > 0) {
                fat.setVLiq(Interface_CTe.txt_fatura_valor_liquido.getText().replace(".", "").replace(",", "."));
            }
            cobr.setFat(fat);

            if (Interface_CTe.Table_Duplicatas.getRowCount() > 0) {
                for (int i = 0; i < Interface_CTe.Table_Duplicatas.getRowCount(); i++) {
                    TCTe.InfCte.InfCTeNorm.Cobr.Dup dupl = new TCTe.InfCte.InfCTeNorm.Cobr.Dup();
                    // Duplicate rows: column 0 number, 1 due date in dd/MM/yyyy, 2 value with only
                    // the comma replaced. The date cell is not trimmed before it is cut, so
                    // leading spaces shift the character positions.
                    String data = String.valueOf(Interface_CTe.Table_Duplicatas.getValueAt(i, 1));
                    data = data.substring(6, 10) + "-" + data.substring(3, 5) + "-" + data.substring(0, 2);
                    dupl.setDVenc(data);
                    dupl.setNDup(removeAccents(String.valueOf(Interface_CTe.Table_Duplicatas.getValueAt(i, 0)).trim()));
                    dupl.setVDup(String.valueOf(Interface_CTe.Table_Duplicatas.getValueAt(i, 2)).replace(",", "."));
                    cobr.getDup().add(dupl);
                }
            }
            infCteNorm.setCobr(cobr);
        }
        //Informações do modal-Rodoviário - Para o modal Rodoviário, apenas existe informação da RNTRC da empresa
        infCteNorm.setInfModal(InfModalRodo());
        // The modal group is attached in every case; when InfModalRodo fails it holds no Rodo
        // element.
        return infCteNorm;
    }

    //Informações do modal-Rodoviário - Para o modal Rodoviário, apenas existe informação da RNTRC da empresa
    private static TCTe.InfCte.InfCTeNorm.InfModal InfModalRodo() {
        // Wraps the road-specific data in the modal group. The Rodo object, holding only the
        // trimmed RNTRC, is marshalled into a new empty DOM document, and its root element is
        // stored as the any content of infModal, so that slot receives an org.w3c.dom.Element.
        // JAXB and parser errors are shown in a dialog and the empty infModal is returned; other
        // runtime exceptions propagate to the caller.
        TCTe.InfCte.InfCTeNorm.InfModal infModal = new TCTe.InfCte.InfCTeNorm.InfModal();
        // The modal layout version is kept in step with the 3.00 used for the batch and for
        // infCte.
        infModal.setVersaoModal("3.00");
        try {
            // Criação do objeto Rodo
            Rodo rodo = new Rodo();
            rodo.setRNTRC(Interface_CTe.txt_rodoviario_rntrc.getText().trim());

            // Cria o contexto JAXB para a classe Rodo
            JAXBContext context = JAXBContext.newInstance(Rodo.class);

            // Cria o marshaller para converter o objeto em XML
            Marshaller marshaller = context.createMarshaller();
            // Define a propriedade de formatação do XML
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = factory.newDocumentBuilder();
            // A fresh document has no root, so marshal makes the Rodo element its document
            // element, which getDocumentElement then returns.
            Document document = docBuilder.newDocument();

            // Converte o objeto em um elemento
            marshaller.marshal(rodo, document);

            Element modal = document.getDocumentElement();

            // Define o elemento como conteúdo do infModal
            infModal.setAny(modal);

        } catch (JAXBException | ParserConfigurationException e) {
            JOptionPane.showMessageDialog(null, e.toString());
        }
        return infModal;
    }

    // Método para remover diacríticos (acentos)
    private static String removeAccents(String str) {
        // NFD splits each accented letter into its base letter and a combining mark, and the next
        // step removes every non-ASCII character, so São becomes Sao. Characters with no ASCII
        // base, such as º, disappear entirely. A null input is returned as null.
        if (str != null) {
            str = Normalizer.normalize(str, Normalizer.Form.NFD);
            str = str.replaceAll("[^\\p{ASCII}]", "");
        }
        return str;
    }
}
