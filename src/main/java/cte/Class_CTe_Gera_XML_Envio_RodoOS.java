/*
 * Builds the XML body of a road-mode CTeOS submission from the current contents of the static
 * widgets in Interface_CTe. Gerar_XML is the entry point. It calls TCTe, which calls one builder
 * per XML group: Ide, Emit, VPrest, Imp, Compl and Toma, plus InfCTeNorm or the annulment group
 * depending on the selected CTe type. Each builder reads the widgets directly and converts their
 * text into the JAXB types. The road modal group is marshalled on its own into a DOM element and
 * attached as free content. The final JAXB output is then patched by string replacement. Nothing
 * is cached between calls; every value is read fresh, so the form must be filled in before
 * Gerar_XML runs.
 */
package cte;

import br.inf.portalfiscal.cte_envio.ObjectFactory;
import br.inf.portalfiscal.cte_envio.RodoOS;
import br.inf.portalfiscal.cte_envio.TCTeOS;
import br.inf.portalfiscal.cte_envio.TEndeEmi;
import br.inf.portalfiscal.cte_envio.TEndereco;
import br.inf.portalfiscal.cte_envio.TEnviCTe;
import br.inf.portalfiscal.cte_envio.TImpOS;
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
 * Holds only static methods; Gerar_XML is the single non-private one, and all the others are steps
 * it reaches through TCTe.
 */
public class Class_CTe_Gera_XML_Envio_RodoOS {

    /* Metodo responsavel por gerar o xml do corpo da mensagem do CTeOS na modalidade Rodoviario */
    protected static String Gerar_XML() {

        String XML = "";
        try {

            /* Instanciando os objetos da biblioteca */
            TEnviCTe enviCte = new TEnviCTe();
            // The envelope version is set here, while the CTeOS element gets its version from the
            // string replacement after marshalling and infCte gets its own in TCTe.
            enviCte.setVersao("3.00");
            // TCTe reads the whole form. Exceptions other than JAXBException, such as
            // NumberFormatException from a blank numeric field or IllegalArgumentException from an
            // unknown UF, are not caught by this method and propagate to the caller.
            enviCte.getCTeOS().add(TCTe());
            
            /* Gerando o XML atraves do JAXB */
            JAXBContext context = JAXBContext.newInstance(TEnviCTe.class);
            Marshaller marshaller = context.createMarshaller();
            // Wrapping the envelope through ObjectFactory gives the marshaller the root element
            // name to write.
            JAXBElement<TEnviCTe> tEnviCTe = new ObjectFactory().createEnviCTe(enviCte);

            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, false);
            // Fragment mode leaves out the XML declaration, and unformatted output writes
            // everything without indentation or line breaks.
            marshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);

            StringWriter sw = new StringWriter();
            marshaller.marshal(tEnviCTe, sw);
            // replaceAll below takes regular expressions. The first call deletes the xmldsig
            // prefix declaration from the output. The second adds the version attribute and
            // default namespace to the CTeOS opening tag, but only where that tag was written with
            // no attributes at all.
            XML = sw.toString();
            
            /* Modificando a estrutura do arquivo XML */
            XML = XML.replaceAll("xmlns:ns2=\"http://www.w3.org/2000/09/xmldsig#\"","");
            XML = XML.replaceAll("<CTeOS>","<CTeOS versao=\"3.00\" xmlns=\"http://www.portalfiscal.inf.br/cte\">");

        } catch (JAXBException e) {
            // The dialog has no parent window and shows the exception text; execution then falls
            // through to return the current XML value.
            JOptionPane.showMessageDialog(null, e.toString());
        }
 
        return XML;
    }
    
    /* Metodo responsavel por gerar a Tag <CTeOS> do XML */
    private static TCTeOS TCTe() {

        // Builds the CTeOS element by calling the group builders in the order below; each builder
        // reads its own widgets, so their relative order does not change the values.
        TCTeOS TCte = new TCTeOS();
        TCTeOS.InfCte infCte = new TCTeOS.InfCte();

        // The Id is the literal prefix "CTe" followed by the access-key text exactly as typed,
        // with no trimming or digit filtering.
        infCte.setId("CTe" + Interface_CTe.txt_cte_chave_acesso.getText());
        infCte.setVersao("3.00");
        infCte.setIde(Ide());
        infCte.setEmit(Emit());
        infCte.setVPrest(VPrest());
        infCte.setImp(Imp());
        infCte.setCompl(Compl());
       
        //Se for Complementar ou Anulacao entao nao existe a tag <InfCTeNorm> 
        infCte.setToma(Toma());
        // Toma is filled for every CTe type, but InfCTeNorm is only generated when the first entry
        // of the type combo, index 0, is selected.
        if (Interface_CTe.txt_cte_tipo_cte.getSelectedIndex() == 0) {
            infCte.setInfCTeNorm(InfCTeNorm());
        }
        
        //Caso TipoCTe = Anulacao entao e necessario gerar a tag <InfCteAnu>
        if (Interface_CTe.txt_cte_tipo_cte.getSelectedIndex() == 2) {
            // For index 2 the annulment date is first formatted as dd/MM/yyyy and then rearranged
            // by position: characters 6 to 9 give the year, 3 and 4 the month, and 0 and 1 the
            // day, producing yyyy-MM-dd.
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            String data = df.format(Interface_CTe.txt_data_anulacao.getDate());
            TCTeOS.InfCte.InfCteAnu cteAnu = new TCTeOS.InfCte.InfCteAnu();
            cteAnu.setChCte(Interface_CTe.txt_chave_cte_anulada.getText().trim());
            cteAnu.setDEmi( data.substring(6, 10) + "-" + data.substring(3, 5) + "-" + data.substring(0, 2));
            infCte.setInfCteAnu(cteAnu);
        }
        
        // The technical-responsible group is filled from fixed constants on every document rather
        // than from the form.
        TRespTec resp = new TRespTec();
        resp.setCNPJ("12345678000100");
        resp.setXContato("EXEMPLO SISTEMAS");
        resp.setEmail("contato@exemplo.example");
        resp.setFone("40000000");
        infCte.setInfRespTec(resp);

        TCte.setInfCte(infCte);

        return TCte;

    }

    private static TCTeOS.InfCte.Ide Ide() {

        // Builds the identification group. Most codes are taken from the first character of a
        // combo item, and the city names are cut from combo text.
        TCTeOS.InfCte.Ide ide = new TCTeOS.InfCte.Ide();

        // Starts at 1 and becomes 2 only when AMBIENTE_CTE returns exactly "H".
        Integer ambiente = 1;
        Class_Web_Services_CTe.UF();
        if (Class_Ambiente_CTe.AMBIENTE_CTE().equals("H")) {
            ambiente = 2; /* homologacao */
        }

        // The XXX pattern appends the zone offset with a colon, as in +hh:mm, or Z for UTC, to the
        // emission date-time.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");

        ide.setCUF(Class_Web_Services_CTe.CodigoEstado);
        ide.setCCT(Interface_CTe.txt_cte_codigo_numerico.getText());
        ide.setCFOP(Interface_CTe.txt_cte_cfop.getText());
        ide.setNatOp(removeAccents(Interface_CTe.txt_cte_natureza_operacao.getText()));
        ide.setMod(String.valueOf(Interface_CTe.txt_cte_modelo.getSelectedItem()));
        ide.setSerie(Interface_CTe.txt_cte_serie.getText());
        ide.setNCT(Interface_CTe.txt_cte_numero.getText());
        ide.setDhEmi(df.format(Interface_CTe.txt_cte_data_emissao.getDate()));
        // Only the leading character of the selected item is kept; for example, an item "1 -
        // description" yields "1". The same convention is used for tpEmis, tpCTe, tpServ and
        // indIEToma.
        ide.setTpImp(String.valueOf(Interface_CTe.txt_cte_forma_impressao.getSelectedItem()).substring(0, 1));
        ide.setTpEmis(String.valueOf(Interface_CTe.txt_cte_forma_emissao.getSelectedItem()).substring(0, 1));
        ide.setCDV(Interface_CTe.txt_cte_digito_verificador.getText());
        ide.setTpAmb(String.valueOf(ambiente)); /* 1=producao e 2=homologacao */
        ide.setTpCTe(String.valueOf(Interface_CTe.txt_cte_tipo_cte.getSelectedItem()).substring(0, 1));
        ide.setProcEmi("0");
        ide.setVerProc("3.00");
        // Strips every non-digit, so an IBGE code typed with separators such as "41.069-02"
        // becomes "4106902".
        ide.setCMunEnv(Interface_CTe.txt_local_emissao_ibge.getText().replaceAll("[^0-9]", ""));
        // The city combo text is cut before its last "(" and trimmed, so "Cidade (PR)" becomes
        // "Cidade". An item with no "(" makes lastIndexOf return -1, and substring then throws
        // StringIndexOutOfBoundsException.
        ide.setXMunEnv(removeAccents(String.valueOf(Interface_CTe.txt_local_emissao_cidade.getSelectedItem()).substring(0, String.valueOf(Interface_CTe.txt_local_emissao_cidade.getSelectedItem()).lastIndexOf("(")).trim()));
        // The first two characters must match a TUf constant name exactly; otherwise valueOf
        // throws IllegalArgumentException.
        ide.setUFEnv(TUf.valueOf(String.valueOf(Interface_CTe.txt_local_emissao_uf.getSelectedItem()).substring(0, 2)));
        // Modal is fixed at "01" for every document this class builds.
        ide.setModal("01");
        ide.setTpServ(String.valueOf(Interface_CTe.txt_cte_tipo_servico.getSelectedItem()).substring(0, 1));
        ide.setCMunIni(Interface_CTe.txt_inicio_prestacao_ibge.getText().replaceAll("[^0-9]", ""));
        ide.setXMunIni(removeAccents(String.valueOf(Interface_CTe.txt_inicio_prestacao_cidade.getSelectedItem()).substring(0, String.valueOf(Interface_CTe.txt_inicio_prestacao_cidade.getSelectedItem()).lastIndexOf("(")).trim()));
        ide.setUFIni(TUf.valueOf(String.valueOf(Interface_CTe.txt_inicio_prestacao_uf.getSelectedItem()).substring(0, 2)));
        ide.setCMunFim(Interface_CTe.txt_termino_prestacao_ibge.getText().replaceAll("[^0-9]", ""));
        ide.setXMunFim(removeAccents(String.valueOf(Interface_CTe.txt_termino_prestacao_cidade.getSelectedItem()).substring(0, String.valueOf(Interface_CTe.txt_termino_prestacao_cidade.getSelectedItem()).lastIndexOf("(")).trim()));
        ide.setUFFim(TUf.valueOf(String.valueOf(Interface_CTe.txt_termino_prestacao_uf.getSelectedItem()).substring(0, 2)));
        ide.setIndIEToma(String.valueOf(Interface_CTe.txt_indicador_ie_tomador.getSelectedItem()).substring(0, 1));

        /* Percurso, se tiver */
        if (Interface_CTe.Table_Percurso.getRowCount() > 0) {
            // Each row of Table_Percurso adds one InfPercurso, in table order. Column 0 must hold
            // the bare UF code, because it is passed to TUf.valueOf without trimming or substring.
            for (int i = 0; i < Interface_CTe.Table_Percurso.getRowCount(); i++) {
                TCTeOS.InfCte.Ide.InfPercurso infPercurso = new TCTeOS.InfCte.Ide.InfPercurso();
                infPercurso.setUFPer(TUf.valueOf(String.valueOf(Interface_CTe.Table_Percurso.getValueAt(i, 0))));
                ide.getInfPercurso().add(infPercurso);
            }
        }

        return ide;
    }

    private static TCTeOS.InfCte.Toma Toma() {

        // Builds the service-taker group. Optional tags are only set when their trimmed text is
        // non-empty, so blank fields produce no element at all.
        TCTeOS.InfCte.Toma toma = new TCTeOS.InfCte.Toma();

        /* Caso seja CNPJ */
        if (Interface_CTe.txt_tomador_cnpj.getText().replaceAll("[^0-9]", "").length() == 14) {
            // Exactly 14 digits after stripping punctuation selects CNPJ. Any other length,
            // including zero, is written as CPF.
            toma.setCNPJ(Interface_CTe.txt_tomador_cnpj.getText().replaceAll("[^0-9]", ""));
        } /* Caso seja CPF */ else {
            toma.setCPF(Interface_CTe.txt_tomador_cnpj.getText().replaceAll("[^0-9]", ""));
        }

        if (!Interface_CTe.txt_tomador_ie.getText().trim().isEmpty()) {
            toma.setIE(Interface_CTe.txt_tomador_ie.getText().trim());
        }

        if (!Interface_CTe.txt_tomador_fantasia.getText().trim().isEmpty()) {
            toma.setXFant(removeAccents(Interface_CTe.txt_tomador_fantasia.getText().trim()));
        }

        if (!Interface_CTe.txt_tomador_mail.getText().trim().isEmpty()) {
            toma.setEmail(removeAccents(Interface_CTe.txt_tomador_mail.getText().trim()));
        }

        // The phone is reduced to digits before the emptiness check, so a mask containing only
        // punctuation counts as empty.
        if (!Interface_CTe.txt_tomador_fone.getText().replaceAll("[^0-9]", "").trim().isEmpty()) {
            toma.setFone(Interface_CTe.txt_tomador_fone.getText().replaceAll("[^0-9]", ""));
        }

        // Name, street, number and district are always set, even when empty, after removeAccents
        // turns, for example, "São" into "Sao".
        toma.setXNome(removeAccents(Interface_CTe.txt_tomador_razao.getText().trim()));

        /* Gerando o Endereco do Tomador */
        TEndereco enderToma = new TEndereco();
        enderToma.setXLgr(removeAccents(Interface_CTe.txt_tomador_logradouro.getText().trim()));
        enderToma.setNro(removeAccents(Interface_CTe.txt_tomador_numero.getText().trim()));

        if (!Interface_CTe.txt_tomador_complemento.getText().trim().isEmpty()) {
            enderToma.setXCpl(removeAccents(Interface_CTe.txt_tomador_complemento.getText().trim()));
        }

        enderToma.setXBairro(removeAccents(Interface_CTe.txt_tomador_bairro.getText().trim()));
        enderToma.setCMun(Interface_CTe.txt_tomador_ibge.getText().replaceAll("[^0-9]", ""));
        // The city name is cut before the last "(" in the same way as in Ide, with the same
        // exception when the item has no parenthesis.
        enderToma.setXMun(removeAccents(String.valueOf(Interface_CTe.txt_tomador_cidade.getSelectedItem()).substring(0, String.valueOf(Interface_CTe.txt_tomador_cidade.getSelectedItem()).lastIndexOf("(")).trim()));
        // The same two-character UF conversion as in Ide is used for the taker address.
        enderToma.setUF(TUf.valueOf(String.valueOf(Interface_CTe.txt_tomador_uf.getSelectedItem()).substring(0, 2)));
        toma.setEnderToma(enderToma);

        return toma;
    }

    private static TCTeOS.InfCte.Emit Emit() {

        // Builds the issuer group. CNPJ and IE keep digits only, so "12.345.678/0001-00" becomes
        // "12345678000100".
        TCTeOS.InfCte.Emit emit = new TCTeOS.InfCte.Emit();
        emit.setCNPJ(Interface_CTe.txt_emissor_cnpj.getText().replaceAll("[^0-9]", ""));
        emit.setIE(Interface_CTe.txt_emissor_ie.getText().replaceAll("[^0-9]", ""));
        emit.setXNome(removeAccents(Interface_CTe.txt_emissor_razao.getText().trim()));

        if (!Interface_CTe.txt_emissor_fantasia.getText().trim().isEmpty()) {
            emit.setXFant(removeAccents(Interface_CTe.txt_emissor_fantasia.getText().trim()));
        }

        /* Gerando o endereco do emitente */
        TEndeEmi enderEmit = new TEndeEmi();
        enderEmit.setXLgr(removeAccents(Interface_CTe.txt_emissor_logradouro.getText().trim()));
        enderEmit.setNro(removeAccents(Interface_CTe.txt_emissor_numero.getText().trim()));

        if (!Interface_CTe.txt_emissor_complemento.getText().trim().isEmpty()) {
            enderEmit.setXCpl(removeAccents(Interface_CTe.txt_emissor_complemento.getText().trim()));
        }

        enderEmit.setXBairro(removeAccents(Interface_CTe.txt_emissor_bairro.getText().trim()));
        enderEmit.setCMun(Interface_CTe.txt_emissor_ibge.getText().replaceAll("[^0-9]", ""));
        enderEmit.setXMun(removeAccents(String.valueOf(Interface_CTe.txt_emissor_cidade.getSelectedItem()).substring(0, String.valueOf(Interface_CTe.txt_emissor_cidade.getSelectedItem()).lastIndexOf("(")).trim()));
        // The issuer address uses TUFSemEX instead of TUf, so its valueOf accepts only the
        // constants defined in that enum.
        enderEmit.setUF(TUFSemEX.valueOf(String.valueOf(Interface_CTe.txt_emissor_uf.getSelectedItem()).substring(0, 2)));

        // Like the taker phone, the issuer phone is only set when at least one digit remains after
        // stripping.
        if (!Interface_CTe.txt_emissor_fone.getText().replaceAll("[^0-9]", "").trim().isEmpty()) {
            enderEmit.setFone(Interface_CTe.txt_emissor_fone.getText().replaceAll("[^0-9]", ""));
        }

        emit.setEnderEmit(enderEmit);

        return emit;

    }

    private static TCTeOS.InfCte.VPrest VPrest() {

        TCTeOS.InfCte.VPrest vPrest = new TCTeOS.InfCte.VPrest();

        // Converts the Brazilian number format by removing thousands dots and then turning the
        // decimal comma into a dot, so "1.234,56" becomes "1234.56". The order matters: swapping
        // the two replaces would also remove the decimal point.
        vPrest.setVTPrest(Interface_CTe.txt_servico_total_prestacao.getText().replace(".", "").replace(",", "."));
        vPrest.setVRec(Interface_CTe.txt_servico_valor_receber.getText().replace(".", "").replace(",", "."));

        return vPrest;
    }

    private static TCTeOS.InfCte.Compl Compl() {

        // A Compl object is always returned and attached, but xObs is only set when the
        // observations text is not blank.
        TCTeOS.InfCte.Compl compl = new TCTeOS.InfCte.Compl();
        System.out.println("obs " + Interface_CTe.txt_oservacoes.getText().trim());
        if (!Interface_CTe.txt_oservacoes.getText().trim().isEmpty()) {
            System.out.println("dentro");
            compl.setXObs(removeAccents(Interface_CTe.txt_oservacoes.getText().trim()));
        }

        return compl;
    }

    private static TCTeOS.InfCte.Imp Imp() {

        TCTeOS.InfCte.Imp imp = new TCTeOS.InfCte.Imp();
        // The ICMS group is chosen by the combo index, not by its text. Indexes 0, 1, 2, 3, 4, 6,
        // 7 and 8 each set exactly one group on Timp; index 5 or any other index matches no case
        // and leaves Timp without a tax group.
        TImpOS Timp = new TImpOS();

        //00 - Tributação Normal do ICMS.
        //20 - Tributação com BC reduzida.
        //40 - ICMS isenção.
        //41 - ICMS não tributada.
        //51 - ICMS diferido.
        //60 - ICMS cobrado anteriormente por substituição tributária.
        //90 - ICMS outros.
        //SN - Simples nacional.
        switch (Interface_CTe.txt_icms_situacao_tributaria.getSelectedIndex()) {

            //00
            case 0:
                TImpOS.ICMS00 icms00 = new TImpOS.ICMS00();
                icms00.setCST("00");
                // Every amount uses the same dot-removal and comma-to-dot conversion shown in
                // VPrest.
                icms00.setVBC(Interface_CTe.txt_icms_bc.getText().replace(".", "").replace(",", "."));
                icms00.setPICMS(Interface_CTe.txt_icms_aliquota.getText().replace(".", "").replace(",", "."));
                icms00.setVICMS(Interface_CTe.txt_icms_valor.getText().replace(".", "").replace(",", "."));
                Timp.setICMS00(icms00);

                break;

            //20
            case 1:
                TImpOS.ICMS20 icms20 = new TImpOS.ICMS20();
                icms20.setCST("20");
                icms20.setPRedBC(Interface_CTe.txt_icms_reducao_bc.getText().replace(".", "").replace(",", "."));
                icms20.setVBC(Interface_CTe.txt_icms_bc.getText().replace(".", "").replace(",", "."));
                icms20.setPICMS(Interface_CTe.txt_icms_aliquota.getText().replace(".", "").replace(",", "."));
                icms20.setVICMS(Interface_CTe.txt_icms_valor.getText().replace(".", "").replace(",", "."));
                Timp.setICMS20(icms20);
                break;

            //40 - ICMS isenção
            case 2:
                // Indexes 2, 3 and 4 all use the ICMS45 group and differ only in the CST written:
                // "40", "41" or "51". None of them carries amounts.
                TImpOS.ICMS45 icms45 = new TImpOS.ICMS45();
                icms45.setCST("40");
                Timp.setICMS45(icms45);
                break;

            //41 - ICMS não tributada.
            case 3:
                icms45 = new TImpOS.ICMS45();
                icms45.setCST("41");
                Timp.setICMS45(icms45);
                break;

            //51 - ICMS diferido.
            case 4:
                icms45 = new TImpOS.ICMS45();
                icms45.setCST("51");
                Timp.setICMS45(icms45);
                break;

            // 90 OUTROS
            case 6:
                // Index 6 sends the same base fields as index 1, plus the presumed credit value.
                TImpOS.ICMS90 icms90 = new TImpOS.ICMS90();
                icms90.setCST("90");
                icms90.setPRedBC(Interface_CTe.txt_icms_reducao_bc.getText().replace(".", "").replace(",", "."));
                icms90.setVBC(Interface_CTe.txt_icms_bc.getText().replace(".", "").replace(",", "."));
                icms90.setPICMS(Interface_CTe.txt_icms_aliquota.getText().replace(".", "").replace(",", "."));
                icms90.setVICMS(Interface_CTe.txt_icms_valor.getText().replace(".", "").replace(",", "."));
                icms90.setVCred(Interface_CTe.txt_icms_credito_presumido.getText().replace(".", "").replace(",", "."));
                Timp.setICMS90(icms90);
                break;

            //OUTRA UF
            case 7:
                // Index 7 fills the OutraUF fields from the same widgets used by the other taxed
                // cases, with CST "90".
                TImpOS.ICMSOutraUF icmsOutraUF = new TImpOS.ICMSOutraUF();
                icmsOutraUF.setCST("90");
                icmsOutraUF.setPRedBCOutraUF(Interface_CTe.txt_icms_reducao_bc.getText().replace(".", "").replace(",", "."));
                icmsOutraUF.setVBCOutraUF(Interface_CTe.txt_icms_bc.getText().replace(".", "").replace(",", "."));
                icmsOutraUF.setPICMSOutraUF(Interface_CTe.txt_icms_aliquota.getText().replace(".", "").replace(",", "."));
                icmsOutraUF.setVICMSOutraUF(Interface_CTe.txt_icms_valor.getText().replace(".", "").replace(",", "."));
                Timp.setICMSOutraUF(icmsOutraUF);
                break;

            //Simples Nacional
            case 8:
                // Index 8 writes CST "90" together with indSN "1" and no amounts.
                TImpOS.ICMSSN icmsSN = new TImpOS.ICMSSN();
                icmsSN.setCST("90");
                icmsSN.setIndSN("1");
                Timp.setICMSSN(icmsSN);
                break;
        }

        /* Se o valor do ICMSOutraUF for maior que 0, entao gera o grupo ICMSUFFIm */
        if (Double.parseDouble(Interface_CTe.txt_icms_outra_uf_bc.getText().replace(".", "").replace(",", ".")) > 0) {

            // This group is only built when the other-UF base parses to more than zero. Because
            // Double.parseDouble throws NumberFormatException on an empty string, the base field
            // must always contain a number, even "0,00".
            TCTeOS.InfCte.Imp.ICMSUFFim icmsFim = new TCTeOS.InfCte.Imp.ICMSUFFim();
            icmsFim.setVBCUFFim(Interface_CTe.txt_icms_outra_uf_bc.getText().replace(".", "").replace(",", "."));
            icmsFim.setPFCPUFFim(Interface_CTe.txt_icms_outra_uf_perc_pobreza.getText().replace(".", "").replace(",", "."));
            icmsFim.setVFCPUFFim(Interface_CTe.txt_icms_outra_uf_valor_pobreza.getText().replace(".", "").replace(",", "."));
            icmsFim.setPICMSUFFim(Interface_CTe.txt_icms_outra_uf_aliq_interna.getText().replace(".", "").replace(",", "."));
            icmsFim.setVICMSUFFim(Interface_CTe.txt_icms_outra_uf_valor_interno.getText().replace(".", "").replace(",", "."));
            icmsFim.setPICMSInter(Interface_CTe.txt_icms_outra_uf_aliq_interestadual.getText().replace(".", "").replace(",", "."));
            icmsFim.setVICMSUFIni(Interface_CTe.txt_icms_outra_uf_valor_interestadual.getText().replace(".", "").replace(",", "."));

            imp.setICMSUFFim(icmsFim);

        }

        // Timp is attached after ICMSUFFim. JAXB writes elements by schema order, not by the order
        // of the setter calls.
        imp.setICMS(Timp);


        /* Se tiver valor dos Tributos entao preenche esta tag, se nao, deixa em branco */
        if (Double.parseDouble(Interface_CTe.txt_icms_valor_total_tributos.getText().replace(".", "").replace(",", ".")) > 0) {
            // Total taxes are written only when their value is positive, so "0,00" leaves the tag
            // out. Here too the field must still parse as a number.
            imp.setVTotTrib(Interface_CTe.txt_icms_valor_total_tributos.getText().replace(".", "").replace(",", "."));
        }

        if (!Interface_CTe.txt_inf_add_fisco.getText().trim().isEmpty()) {
            imp.setInfAdFisco(removeAccents(Interface_CTe.txt_inf_add_fisco.getText().trim()));
        }

        /* Gerando a tag InfTribFed, caso exista */
        if (Interface_CTe.check_tributos_federais.isSelected()) {

            // The federal taxes group is controlled by the checkbox alone. When it is checked, all
            // five values are copied as typed, including zeros.
            TCTeOS.InfCte.Imp.InfTribFed infTribFed = new TCTeOS.InfCte.Imp.InfTribFed();
            infTribFed.setVCOFINS(Interface_CTe.txt_tributos_cofins.getText().replace(".", "").replace(",", "."));
            infTribFed.setVCSLL(Interface_CTe.txt_tributos_csll.getText().replace(".", "").replace(",", "."));
            infTribFed.setVINSS(Interface_CTe.txt_tributos_inss.getText().replace(".", "").replace(",", "."));
            infTribFed.setVIR(Interface_CTe.txt_tributos_ir.getText().replace(".", "").replace(",", "."));
            infTribFed.setVPIS(Interface_CTe.txt_tributos_pis.getText().replace(".", "").replace(",", "."));

            imp.setInfTribFed(infTribFed);

        }


        return imp;
    }

    private static TCTeOS.InfCte.InfCTeNorm InfCTeNorm() {

        // Built only for the normal CTe type. It combines the service description and quantity,
        // optional billing and insurance groups, and the road modal group.
        TCTeOS.InfCte.InfCTeNorm infCteNorm = new TCTeOS.InfCte.InfCTeNorm();

        /* Informacoes do Servico */
        TCTeOS.InfCte.InfCTeNorm.InfServico servico = new TCTeOS.InfCte.InfCTeNorm.InfServico();

        servico.setXDescServ(removeAccents(Interface_CTe.txt_servico_prestado.getText().trim()));

        TCTeOS.InfCte.InfCTeNorm.InfServico.InfQ carga = new TCTeOS.InfCte.InfCTeNorm.InfServico.InfQ();
        // The quantity is parsed and reformatted with four decimals, for example "12,5" becomes
        // 12.5 and then "12.5000". String.format uses the default locale, which may write a comma,
        // so the trailing replace turns it back into a dot.
        carga.setQCarga(String.format("%.04f", Double.parseDouble(Interface_CTe.txt_quantidade_carga.getText().replace(".", "").replace(",", ".")) ).replace(",", "."));
        servico.setInfQ(carga);

        infCteNorm.setInfServico(servico);

        /* Caso o usuário informe informações da fatura ou duplicatas */
        if (Interface_CTe.Table_Duplicatas.getRowCount() > 0 || Double.parseDouble(Interface_CTe.txt_fatura_valor_liquido.getText().replace(".", "").replace(",", ".")) > 0) {

            /* Fatura */
            TCTeOS.InfCte.InfCTeNorm.Cobr cobr = new TCTeOS.InfCte.InfCTeNorm.Cobr();
            // The billing group is created when the duplicates table has rows or the net value is
            // positive. Each invoice field is then added only when it is non-blank or positive, so
            // Fat can end up empty.
            TCTeOS.InfCte.InfCTeNorm.Cobr.Fat fat = new TCTeOS.InfCte.InfCTeNorm.Cobr.Fat();

            if (!Interface_CTe.txt_fatura_numero.getText().trim().isEmpty()) {
                fat.setNFat(removeAccents(Interface_CTe.txt_fatura_numero.getText().trim()));
            }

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

            /* Duplicata */
            if (Interface_CTe.Table_Duplicatas.getRowCount() > 0) {

                // One Dup is added for each table row. Column 0 holds the number, column 1 the due
                // date and column 2 the value.
                for (int i = 0; i < Interface_CTe.Table_Duplicatas.getRowCount(); i++) {

                    TCTeOS.InfCte.InfCTeNorm.Cobr.Dup dupl = new TCTeOS.InfCte.InfCTeNorm.Cobr.Dup();

                    String data = String.valueOf(Interface_CTe.Table_Duplicatas.getValueAt(i, 1));
                    // The due date cell is expected as dd/MM/yyyy text and is rearranged by
                    // position to yyyy-MM-dd. A shorter string makes substring throw.
                    data = data.substring(6, 10) + "-" + data.substring(3, 5) + "-" + data.substring(0, 2);

                    dupl.setDVenc(data);
                    dupl.setNDup(removeAccents(String.valueOf(Interface_CTe.Table_Duplicatas.getValueAt(i, 0)).trim()));
                    // Unlike the text fields, only the comma is replaced here; for example
                    // "150,00" becomes "150.00".
                    dupl.setVDup(String.valueOf(Interface_CTe.Table_Duplicatas.getValueAt(i, 2)).replace(",", "."));

                    cobr.getDup().add(dupl);
                }
            }

            infCteNorm.setCobr(cobr);
        }

        /* Caso o usuário informe dados referente ao seguro */
        if (Interface_CTe.txt_seguro_resp_seguro.getSelectedIndex() != 6) {

            // The insurance group is skipped only when index 6 is selected. Otherwise the selected
            // index itself, from 0 to 5, becomes respSeg.
            TCTeOS.InfCte.InfCTeNorm.Seg seg = new TCTeOS.InfCte.InfCTeNorm.Seg();
            seg.setRespSeg(String.valueOf(Interface_CTe.txt_seguro_resp_seguro.getSelectedIndex()));

            if (!Interface_CTe.txt_seguro_nome_seguradora.getText().trim().isEmpty()) {
                seg.setXSeg(removeAccents(Interface_CTe.txt_seguro_nome_seguradora.getText().trim()));
            }

            if (!Interface_CTe.txt_seguro_numero_apolice.getText().trim().isEmpty()) {
                seg.setNApol(Interface_CTe.txt_seguro_numero_apolice.getText().trim());
            }

            infCteNorm.getSeg().add(seg);
        }

        /* Caso o tipo de servico seja 7, nao e gerada a tag de InfModal */
        if (!String.valueOf(Interface_CTe.txt_cte_tipo_servico.getSelectedItem()).substring(0, 1).equals("7")) {
            // InfModal is omitted when the service-type item starts with "7" and generated for any
            // other type.
            infCteNorm.setInfModal(InfModalRodoOS());
        }

        return infCteNorm;
    }

    private static TCTeOS.InfCte.InfCTeNorm.InfModal InfModalRodoOS() {
        
        // Builds the road modal group. On a JAXB or parser error it returns infModal holding only
        // versaoModal, after showing a dialog.
        TCTeOS.InfCte.InfCTeNorm.InfModal infModal = new TCTeOS.InfCte.InfCTeNorm.InfModal();
        infModal.setVersaoModal("3.00");
        
        try {
            RodoOS rodoOs = new RodoOS();
            
            if (Interface_CTe.radio_taf.isSelected()) {
                // The number is left-padded with zeros to 12 digits, so "123" becomes
                // "000000000123". Non-numeric text throws NumberFormatException, which the catch
                // below does not handle, so it propagates. When neither radio button is selected,
                // neither tag is set.
                rodoOs.setTAF(String.format("%012d", Long.parseLong(Interface_CTe.txt_taf.getText())));
            } else if (Interface_CTe.radio_registro_estadual.isSelected()) {
                // The state registration is padded to 25 digits in the same way; values beyond the
                // long range also throw NumberFormatException.
                rodoOs.setNroRegEstadual(String.format("%025d", Long.parseLong(Interface_CTe.txt_registro_estadual.getText())));
            }
            
            RodoOS.InfFretamento fret = new RodoOS.InfFretamento();
        
            // Index 1 of the charter combo writes type "2" with no trip date. Every other index
            // writes type "1" and requires a date in the trip-date field.
            if (Interface_CTe.txt_rodoviario_fretamento.getSelectedIndex() == 1) {
                fret.setTpFretamento("2");
            } else {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
                
                fret.setTpFretamento("1");
                fret.setDhViagem(df.format(Interface_CTe.txt_rodoviario_data_viag.getDate()));
            }
            
            rodoOs.setInfFretamento(fret);
            
            /* Gerando a tag veiculo */
            if (Interface_CTe.check_informar_veiculo.isSelected()) {
                
                // The vehicle is only added when its checkbox is selected. RENAVAM and plate are
                // trimmed but otherwise sent as typed.
                RodoOS.Veic veic = new RodoOS.Veic();
                veic.setRENAVAM(Interface_CTe.txt_rodoviario_veic_renavam.getText().trim());
                veic.setPlaca(Interface_CTe.txt_rodoviario_veic_placa.getText().trim());
                veic.setUF(TUf.valueOf(String.valueOf(Interface_CTe.txt_rodoviario_veic_uf.getSelectedItem()).substring(0, 2)));
                
                if (Interface_CTe.check_veiculo_pertence_nao.isSelected()) {
                    
                    RodoOS.Veic.Prop prop = new RodoOS.Veic.Prop();
                    
                    // For the owner, 14 digits selects CNPJ and 11 selects CPF. Any other length
                    // sets neither document.
                    if (Interface_CTe.txt_rodoviario_veic_prop_cpf.getText().replaceAll("[^0-9]", "").length() == 14) {
                        prop.setCNPJ(Interface_CTe.txt_rodoviario_veic_prop_cpf.getText().replaceAll("[^0-9]", ""));
                    } else if (Interface_CTe.txt_rodoviario_veic_prop_cpf.getText().replaceAll("[^0-9]", "").length() == 11) {
                        prop.setCPF(Interface_CTe.txt_rodoviario_veic_prop_cpf.getText().replaceAll("[^0-9]", ""));
                    }
                    
                    // The owner IE keeps digits only and is always set, so a blank field gives an
                    // empty string.
                    prop.setIE(Interface_CTe.txt_rodoviario_veic_prop_ie.getText().replaceAll("[^0-9]", ""));
                    
                    if (Interface_CTe.radio_taf_prop.isSelected()) {
                        prop.setTAF(String.format("%012d", Long.parseLong(Interface_CTe.txt_taf_prop.getText())));
                    } else if (Interface_CTe.radio_registro_estadual_prop.isSelected()) {
                        prop.setNroRegEstadual(String.format("%025d", Long.parseLong(Interface_CTe.txt_registro_estadual_prop.getText())));
                    }
                    
                    prop.setXNome(removeAccents(Interface_CTe.txt_rodoviario_veic_prop_nome.getText().trim()));
                    prop.setUF(TUf.valueOf(String.valueOf(Interface_CTe.txt_rodoviario_veic_prop_uf.getSelectedItem()).substring(0, 2)));
                    // The owner type is taken from the first character of the combo item.
                    prop.setTpProp( String.valueOf(Interface_CTe.txt_rodoviario_veic_prop_tipo.getSelectedItem()).substring(0, 1) );
                    veic.setProp(prop);
                    
                }
                
                /* Setando o veiculo na tag de RodoOS */
                rodoOs.setVeic(veic);
                
            }
            
            /* Convertendo a tag RodoOS em um elemento DOM para anexar a tag InfModal */
            JAXBContext context = JAXBContext.newInstance(RodoOS.class);
            // RodoOS is marshalled with its own JAXB context into a new DOM document. The infModal
            // content is typed as any, so it receives a DOM element instead of a bound object.
            Marshaller marshaller = context.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

            DocumentBuilder docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document document = docBuilder.newDocument();

            marshaller.marshal(rodoOs, document);
            
            // The document root is the RodoOS element just marshalled. It is attached as is,
            // together with its owning document.
            Element modal = document.getDocumentElement();
            
            //Settando a tag<RodoOS> em InfModal
            infModal.setAny(modal);
            
        } catch (JAXBException | ParserConfigurationException e) {
            // Only JAXB and parser-configuration failures are caught here; they are reported in a
            // dialog with no parent window.
            JOptionPane.showMessageDialog(null, e.toString());
        }
        
        // infModal is returned whether or not the RodoOS element was attached.
        return infModal;
    }

    /* Metodo para remoção de acentos - Enviar a String que deve ser sem acentos */
    private static String removeAccents(String str) {
        // Null is returned unchanged. Otherwise NFD normalisation splits each accented letter into
        // a base letter plus a combining mark, and the regex then removes every non-ASCII
        // character. For example, "Ação" becomes "Acao". Characters that have no ASCII base are
        // removed entirely.
        if (str != null) {
            str = Normalizer.normalize(str, Normalizer.Form.NFD);
            str = str.replaceAll("[^\\p{ASCII}]", "");
        }
        return str;
    }

}
