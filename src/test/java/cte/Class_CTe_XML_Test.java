/*
 * Drives the CT-e screen's "Gerar XML" and "QR Code" buttons through the Swing UI and checks what
 * they produce. A one-time setup upserts the issuing company row and opens the main window. Before
 * each test the CT-e frame is opened from the menu into a shared static field; after each test the
 * environment setting goes back to "H" and every internal frame is disposed. Tests fill the screen
 * with Preencher, change a few fields inside Tela, then call Gerar_XML, which clicks the button,
 * checks the dialog, parses and deletes the file and checks every element's namespace. Small DOM
 * helpers locate elements so assertions can compare values and child order.
 */
package cte;

import static cte.Class_CTe_Test.Preencher;
import static org.junit.jupiter.api.Assertions.*;
import static testes.Class_Tela.Data;
import static testes.Class_Tela.Escolher;
import static testes.Class_Tela.Procurar;
import static testes.Class_Tela.Sql;
import static testes.Class_Tela.Tela;

import banco_de_dados.Class_Conexao;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import principal.Interface_Principal;
import testes.Class_Dialogos;
import testes.Class_Inicio;

/** Botões "Gerar XML" e "QR Code" da tela da CT-e, aberta pelo menu Fiscal > CT-e da janela principal. */
class Class_CTe_XML_Test {

    /**
     * Namespace URI that every generated element must carry. All lookups use
     * getElementsByTagNameNS with it, so an element written outside it would not be found and its
     * assertion would fail.
     */
    private static final String NS = "http://www.portalfiscal.inf.br/cte";
    /**
     * Main window opened once for the whole class and reused by every test.
     */
    private static Interface_Principal principal;
    /**
     * CT-e frame of the current test, reassigned before each test; Botao searches only inside it.
     */
    private static Interface_CTe tela;

    @BeforeAll
    static void Empresa() throws Exception {
        // The upsert is keyed on EMPRESA_ID, so repeated runs keep a single company row with id 1.
        // Tests expect its data back in the XML: the CNPJ digits 11222333000181 appear as
        // emit/CNPJ with punctuation removed, and enderEmit/UF is RS.
        Sql("update or insert into INF_EMPRESA (EMPRESA_ID, EMPRESA_CIDADE, EMPRESA_RAZAO, EMPRESA_CNPJ, EMPRESA_IE, EMPRESA_IBGE, EMPRESA_IM, "
                + "EMPRESA_CEP, EMPRESA_FONE, EMPRESA_FANTASIA, EMPRESA_LOGRADOURO, EMPRESA_NUMERO, EMPRESA_COMPLEMENTO, EMPRESA_BAIRRO, EMPRESA_MAIL) "
                + "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) matching (EMPRESA_ID)",
                1, 4314902, "TRANSPORTES GAUCHOS LTDA", "11.222.333/0001-81", "096/1234567", "4314902", "", "90010-000",
                "(51) 3222-1111", "GAUCHOS", "RUA DA PRAIA", "200", "", "CENTRO", "");
        principal = Class_Inicio.Abrir();
    }

    @BeforeEach
    void Abrir_Tela() throws Exception {
        Class_Dialogos.Iniciar();
        // Index 0 of getAllFrames is the new CT-e frame only because Fechar_Tela disposed every
        // frame after the previous test.
        Tela(() -> {
            Class_Inicio.Item(principal, "Fiscal", "CT-e").doClick();
            tela = (Interface_CTe) Interface_Principal.desktop.getAllFrames()[0];
        });
    }

    @AfterEach
    void Fechar_Tela() throws Exception {
        // Undoes the production setting made by the production test, so the remaining tests see
        // tpAmb 2 and the homologation sender name.
        Class_Conexao.CONFIG.setProperty("AMBIENTE_CTE", "H");
        Tela(() -> {
            // Disposing every frame keeps getAllFrames()[0] in the next Abrir_Tela pointing at the
            // freshly opened frame.
            for (JInternalFrame f : Interface_Principal.desktop.getAllFrames()) {
                f.dispose();
            }
        });
    }

    @Test
    void xml_do_cte_rodoviario_traz_os_grupos_da_tela() throws Exception {
        Tela(() -> {
            Preencher(201);
            // Index 1 of the tax situation combo gives the ICMS20 group. The reduction typed as
            // "1000" comes out as pRedBC 10.00, so the field is read in hundredths.
            Interface_CTe.txt_icms_situacao_tributaria.setSelectedIndex(1);
            Interface_CTe.txt_icms_reducao_bc.setText("1000");
        });
        Document xml = Gerar_XML();
        String chave = Interface_CTe.txt_cte_chave_acesso.getText();
        Element infCte = Um(xml, "infCte");
        assertEquals("enviCTe", xml.getDocumentElement().getLocalName());
        assertEquals("1", Texto(xml, "idLote"));
        assertEquals("CTe" + chave, infCte.getAttribute("Id"));
        // Filhos lists direct child elements in document order, so this checks both which groups
        // the model 57 CT-e has and their sequence.
        assertEquals("[ide, compl, emit, rem, dest, vPrest, imp, infCTeNorm, infRespTec]", Filhos(infCte).toString());
        assertEquals("43", Texto(xml, "cUF"));
        // cCT must equal the 8 characters at positions 35 to 42 of the access key; substring(35,
        // 43) takes exactly those.
        assertEquals(chave.substring(35, 43), Texto(xml, "cCT"));
        assertEquals("57", Texto(Um(xml, "ide"), "mod"));
        assertEquals("2", Texto(xml, "tpAmb"));
        assertEquals("Joinville", Texto(xml, "xMunEnv"));
        assertEquals("PR", Texto(xml, "UFIni"));
        assertEquals("0", Texto(xml, "retira"));
        assertEquals("4", Texto(Um(xml, "toma4"), "toma"));
        assertEquals("11222333000181", Texto(Um(xml, "emit"), "CNPJ"));
        assertEquals("RS", Texto(Um(xml, "enderEmit"), "UF"));
        assertEquals("44555666000110", Texto(Um(xml, "rem"), "CNPJ"));
        // In homologation the sender name is replaced by a fixed notice. The production test
        // expects the real name in the same place.
        assertEquals("CT-E EMITIDO EM AMBIENTE DE HOMOLOGACAO - SEM VALOR FISCAL", Texto(Um(xml, "rem"), "xNome"));
        assertEquals("Sao Paulo", Texto(Um(xml, "enderToma"), "xMun"));
        assertEquals("Porto Alegre", Texto(Um(xml, "enderDest"), "xMun"));
        // 1525.00 is the sum of the two components asserted next, 1500.00 plus 25.00, and fat/vLiq
        // repeats it.
        assertEquals("1525.00", Texto(xml, "vTPrest"));
        assertEquals("[FRETE PESO=1500.00, PEDAGIO=25.00]", Componentes(xml).toString());
        Element icms = Um(Um(xml, "ICMS"), "ICMS20");
        assertEquals("[CST, pRedBC, vBC, pICMS, vICMS]", Filhos(icms).toString());
        assertEquals("20", Texto(icms, "CST"));
        assertEquals("10.00", Texto(icms, "pRedBC"));
        Element norm = Um(xml, "infCTeNorm");
        assertEquals("[infCarga, infDoc, docAnt, infModal, cobr]", Filhos(norm).toString());
        assertEquals("50000.00", Texto(norm, "vCarga"));
        assertEquals("01", Texto(Um(xml, "infQ"), "cUnid"));
        // The cargo quantity is written with four decimals.
        assertEquals("1250.5000", Texto(Um(xml, "infQ"), "qCarga"));
        assertEquals("42260312345678000190550010000045121000045120", Texto(Um(xml, "infNFe"), "chave"));
        assertEquals("01", Texto(Um(xml, "infNF"), "mod"));
        assertEquals("2026-03-12", Texto(Um(xml, "infNF"), "dEmi"));
        assertEquals("1000.00", Texto(Um(xml, "infNF"), "vNF"));
        assertEquals("55666777000190", Texto(Um(xml, "emiDocAnt"), "CNPJ"));
        assertEquals("[tpDoc, serie, nDoc, dEmi]", Filhos(Um(xml, "idDocAntPap")).toString());
        assertEquals("07", Texto(Um(xml, "idDocAntPap"), "tpDoc"));
        assertEquals("998", Texto(Um(xml, "idDocAntPap"), "nDoc"));
        assertEquals("3.00", Um(xml, "infModal").getAttribute("versaoModal"));
        assertEquals("12345678", Texto(Um(Um(xml, "infModal"), "rodo"), "RNTRC"));
        assertEquals("FAT-101", Texto(Um(xml, "fat"), "nFat"));
        assertEquals("1525.00", Texto(Um(xml, "fat"), "vLiq"));
        // Two installments are expected. item(1) is the second dup in document order.
        assertEquals(2, xml.getElementsByTagNameNS(NS, "dup").getLength());
        assertEquals("2026-05-15", Texto((Element) xml.getElementsByTagNameNS(NS, "dup").item(1), "dVenc"));
    }

    @Test
    void xml_do_cte_os_traz_servico_percurso_e_rodoviario_os() throws Exception {
        Tela(() -> {
            Preencher(201);
            // Model 67 produces a CTeOS root with no idLote, and a toma group in place of
            // rem/dest. Index 6 of the tax combo gives ICMS90. PIS typed as "990" comes out as
            // vPIS 9.90.
            Interface_CTe.txt_cte_modelo.setSelectedItem("67");
            Interface_CTe.txt_icms_situacao_tributaria.setSelectedIndex(6);
            Interface_CTe.check_tributos_federais.doClick();
            Interface_CTe.txt_tributos_pis.setText("990");
            // The first click adds the combo's current value, which the expected list shows to be
            // AC. The second click, after choosing SC, gives [AC, SC].
            Botao("Adicionar UF do percurso").doClick();
            Escolher(Procurar(tela, JComboBox.class, null, "UF do percurso"), "SC");
            Botao("Adicionar UF do percurso").doClick();
            // The trip date feeds dhViagem, which is checked with startsWith, so only the date and
            // time up to the seconds is compared and whatever follows them is left unchecked.
            Interface_CTe.txt_rodoviario_data_viag.setDate(Data("20.03.2026 08:00:00"));
        });
        Document xml = Gerar_XML();
        Element os = Um(xml, "CTeOS");
        assertEquals("3.00", os.getAttribute("versao"));
        assertEquals(0, xml.getElementsByTagNameNS(NS, "idLote").getLength());
        assertEquals("[ide, compl, emit, toma, vPrest, imp, infCTeNorm, infRespTec]", Filhos(Um(xml, "infCte")).toString());
        assertEquals("67", Texto(Um(xml, "ide"), "mod"));
        assertEquals("[AC, SC]", Textos(xml, "UFPer").toString());
        assertEquals("33444555000172", Texto(Um(xml, "toma"), "CNPJ"));
        assertEquals("90", Texto(Um(Um(xml, "ICMS"), "ICMS90"), "CST"));
        assertEquals("9.90", Texto(Um(xml, "infTribFed"), "vPIS"));
        Element norm = Um(xml, "infCTeNorm");
        assertEquals("[infServico, seg, infModal, cobr]", Filhos(norm).toString());
        assertEquals("TRANSPORTE", Texto(norm, "xDescServ"));
        // The service quantity also uses four decimals.
        assertEquals("12.7500", Texto(Um(norm, "infServico"), "qCarga"));
        assertEquals("4", Texto(Um(norm, "seg"), "respSeg"));
        Element rodo = Um(xml, "rodoOS");
        assertEquals("[TAF, veic, infFretamento]", Filhos(rodo).toString());
        assertEquals("[123456789012, 998877665544]", Textos(xml, "TAF").toString());
        assertEquals("[placa, RENAVAM, prop, UF]", Filhos(Um(rodo, "veic")).toString());
        assertEquals("ABC1D23", Texto(rodo, "placa"));
        assertEquals("12345678909", Texto(Um(rodo, "prop"), "CPF"));
        assertEquals("1", Texto(rodo, "tpProp"));
        assertTrue(Texto(rodo, "dhViagem").startsWith("2026-03-20T08:00:00"));
        assertEquals(2, xml.getElementsByTagNameNS(NS, "dup").getLength());
    }

    @Test
    void cte_de_anulacao_leva_a_chave_anulada_e_a_data() throws Exception {
        Tela(() -> {
            Preencher(201);
            // Index 2 of the CT-e type gives tpCTe 2. The annulment group infCteAnu then takes the
            // place of infCTeNorm among infCte's children.
            Interface_CTe.txt_cte_tipo_cte.setSelectedIndex(2);
        });
        Document xml = Gerar_XML();
        assertEquals("2", Texto(xml, "tpCTe"));
        assertEquals("[ide, compl, emit, rem, dest, vPrest, imp, infCteAnu, infRespTec]", Filhos(Um(xml, "infCte")).toString());
        assertEquals("42260211222333000181570010000000501000000507", Texto(Um(xml, "infCteAnu"), "chCte"));
        assertEquals("2026-03-10", Texto(Um(xml, "infCteAnu"), "dEmi"));
    }

    @Test
    void qr_code_grava_a_imagem_com_a_url_da_chave_e_do_ambiente() throws Exception {
        // The dialog text is the absolute path of qrcode.png, a newline, then the URL. The URL
        // carries the access key and tpAmb=2 because Fechar_Tela restores homologation.
        Tela(() -> Botao("QR Code").doClick());
        String chave = Interface_CTe.txt_cte_chave_acesso.getText();
        String url = "https://dfe-portal.svrs.rs.gov.br/cte/QRCode?chCTe=" + chave + "&tpAmb=2";
        File png = new File("qrcode.png");
        assertEquals("QR Code gravado em " + png.getAbsolutePath() + "\n" + url, Class_Dialogos.TEXTOS.get(0));
        BinaryBitmap imagem = new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(ImageIO.read(png))));
        // PURE_BARCODE tells ZXing the image holds only the code, without skew or surrounding
        // content. Decoding the written PNG proves it encodes exactly the URL shown in the dialog.
        assertEquals(url, new MultiFormatReader().decode(imagem, Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
        // Asserting the delete also proves the file existed, and removing it keeps the other QR
        // tests from reading a stale image.
        assertTrue(png.delete());
    }

    /** Cada situação tributária da tela vira o seu grupo de ICMS, com o seu CST. */
    @Test
    void cada_situacao_tributaria_gera_o_seu_grupo_de_icms() throws Exception {
        Tela(() -> Preencher(201));
        // Entries follow combo indices 0 to 8 and pair the expected group name with its CST. Index
        // 7, for example, must give "ICMSOutraUF 90". Indices 2 to 4 share ICMS45 with CSTs 40, 41
        // and 51, and three indices give CST 90 in different groups.
        String[] grupos = {"ICMS00 00", "ICMS20 20", "ICMS45 40", "ICMS45 41", "ICMS45 51", "ICMS60 60", "ICMS90 90", "ICMSOutraUF 90", "ICMSSN 90"};
        for (int i = 0; i < grupos.length; i++) {
            // Copied into an effectively final local so the lambda can capture it.
            int indice = i;
            Tela(() -> Interface_CTe.txt_icms_situacao_tributaria.setSelectedIndex(indice));
            Element icms = Um(Gerar_XML(), "ICMS");
            // Exactly one child means only the selected group is emitted. Each pass regenerates
            // the file, and Gerar_XML deletes it again.
            assertEquals(1, Filhos(icms).size());
            assertEquals(grupos[i], Filhos(icms).get(0) + " " + Texto(icms, "CST"));
        }
    }

    @Test
    void cte_os_com_bc_reduzida_leva_o_icms20() throws Exception {
        Tela(() -> {
            // Repeats the reduced-base case on model 67. The trip date is set here as in the other
            // model 67 test.
            Preencher(201);
            Interface_CTe.txt_cte_modelo.setSelectedItem("67");
            Interface_CTe.txt_icms_situacao_tributaria.setSelectedIndex(1);
            Interface_CTe.txt_icms_reducao_bc.setText("1000");
            Interface_CTe.txt_rodoviario_data_viag.setDate(Data("20.03.2026 08:00:00"));
        });
        Element icms = Um(Um(Gerar_XML(), "ICMS"), "ICMS20");
        assertEquals("20|10.00", Texto(icms, "CST") + "|" + Texto(icms, "pRedBC"));
    }

    /** Valores de nota e de outro documento digitados na grade com vírgula vão no XML com ponto. */
    @Test
    void documentos_com_valor_em_virgula_vao_com_ponto() throws Exception {
        Tela(() -> {
            Preencher(201);
            // Adds a row so that row 0 of the other-documents grid exists for setValueAt.
            Interface_CTe.btn_add_documentos_outros.doClick();
            // Column 4 of the other-documents grid becomes vDocFisc and column 10 of the invoice
            // grid becomes vNF. "150,75" and "1000,50" must come out as 150.75 and 1000.50.
            Interface_CTe.Table_Documentos_Outros.setValueAt("150,75", 0, 4);
            Interface_CTe.Table_Documentos_Nota_Fiscal.setValueAt("1000,50", 0, 10);
        });
        Document xml = Gerar_XML();
        assertEquals("150.75|1000.50", Texto(xml, "vDocFisc") + "|" + Texto(xml, "vNF"));
    }

    @Test
    void qr_code_de_emissor_de_outra_uf_usa_o_portal_da_svrs() throws Exception {
        // The company's IBGE code is switched to 4205407 for this test. The finally block puts
        // back 4314902 even if the click throws, so later tests keep the original code.
        Sql("update INF_EMPRESA set EMPRESA_IBGE=? where EMPRESA_ID=1", "4205407");
        try {
            Tela(() -> Botao("QR Code").doClick());
        } finally {
            Sql("update INF_EMPRESA set EMPRESA_IBGE=? where EMPRESA_ID=1", "4314902");
        }
        // Only the ending is checked, because the path prefix is already covered by the first QR
        // test. The emitter from the other state still gets the same portal URL.
        assertTrue(Class_Dialogos.TEXTOS.get(0).endsWith("\nhttps://dfe-portal.svrs.rs.gov.br/cte/QRCode?chCTe=" + Interface_CTe.txt_cte_chave_acesso.getText() + "&tpAmb=2"));
        assertTrue(new File("qrcode.png").delete());
    }

    @Test
    void em_producao_vao_os_nomes_reais_e_tpAmb_1_no_xml_e_no_qr_code() throws Exception {
        // Set before Preencher so both the XML and the QR code see production. Fechar_Tela
        // restores "H" afterwards.
        Class_Conexao.CONFIG.setProperty("AMBIENTE_CTE", "P");
        Tela(() -> Preencher(201));
        Document xml = Gerar_XML();
        assertEquals("1", Texto(xml, "tpAmb"));
        assertEquals("REMETENTE SA", Texto(Um(xml, "rem"), "xNome"));
        assertEquals("DESTINO LTDA", Texto(Um(xml, "dest"), "xNome"));
        // Clears the XML message left by Gerar_XML, so index 0 is the QR dialog.
        Class_Dialogos.TEXTOS.clear();
        Tela(() -> Botao("QR Code").doClick());
        assertTrue(Class_Dialogos.TEXTOS.get(0).endsWith("&tpAmb=1"));
        assertTrue(new File("qrcode.png").delete());
    }

    @Test
    void erro_ao_ler_a_tela_avisa_e_nao_grava_arquivo() throws Exception {
        Tela(() -> {
            Preencher(201);
            Interface_CTe.txt_cte_modelo.setSelectedItem("67");
            // With model 67 and an empty TAF, generating fails parsing "". The exception text
            // becomes the only dialog message and no key.xml file is written.
            Interface_CTe.txt_taf.setText("");
        });
        // Built before the click, from the same key-based name Gerar_XML uses.
        File arquivo = new File(Interface_CTe.txt_cte_chave_acesso.getText() + ".xml");
        Tela(() -> Botao("Gerar XML").doClick());
        assertEquals("[java.lang.NumberFormatException: For input string: \"\"]", Class_Dialogos.TEXTOS.toString());
        assertFalse(arquivo.exists());
    }

    /** Clica em "Gerar XML", confere o aviso, lê o arquivo CHAVE.xml (no namespace da CT-e) e o apaga. */
    private static Document Gerar_XML() throws Exception {
        // Cleared so the check below sees only the message from this click.
        Class_Dialogos.TEXTOS.clear();
        Tela(() -> Botao("Gerar XML").doClick());
        // The file is named after the access key with ".xml", resolved against the working
        // directory.
        File arquivo = new File(Interface_CTe.txt_cte_chave_acesso.getText() + ".xml");
        assertEquals("[XML da CT-e gravado em " + arquivo.getAbsolutePath() + "]", Class_Dialogos.TEXTOS.toString());
        DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
        // Without namespace awareness, getNamespaceURI and getLocalName return null, and every NS
        // lookup in the helpers would find nothing.
        fabrica.setNamespaceAware(true);
        Document xml = fabrica.newDocumentBuilder().parse(arquivo);
        // Deleted right after parsing and before the namespace loop, so a failing check below
        // still leaves no file behind.
        assertTrue(arquivo.delete());
        NodeList todos = xml.getElementsByTagName("*");
        for (int i = 0; i < todos.getLength(); i++) {
            // The element's node name is the failure message, which points at the offending
            // element.
            assertEquals(NS, todos.item(i).getNamespaceURI(), todos.item(i).getNodeName());
        }
        return xml;
    }

    private static Element Um(Node raiz, String nome) {
        // The Document and Element branches exist because getElementsByTagNameNS is declared on
        // each type separately, not on Node. The search covers all descendants, not just children.
        NodeList lista = raiz instanceof Document ? ((Document) raiz).getElementsByTagNameNS(NS, nome) : ((Element) raiz).getElementsByTagNameNS(NS, nome);
        // The name must occur exactly once below raiz. Texto(xml, "CNPJ") would therefore fail,
        // since CNPJ appears under emit, rem and others, which is why tests narrow the scope first
        // with Um(xml, "emit").
        assertEquals(1, lista.getLength(), nome);
        return (Element) lista.item(0);
    }

    private static String Texto(Node raiz, String nome) {
        // getTextContent joins all descendant text, so this is meant for leaf elements.
        return Um(raiz, nome).getTextContent();
    }

    /**
     * Returns every match in document order for repeated elements such as UFPer and TAF, or an
     * empty list when there is none.
     */
    private static List<String> Textos(Document xml, String nome) {
        List<String> textos = new ArrayList<>();
        NodeList lista = xml.getElementsByTagNameNS(NS, nome);
        for (int i = 0; i < lista.getLength(); i++) {
            textos.add(lista.item(i).getTextContent());
        }
        return textos;
    }

    /**
     * Renders each Comp as "xNome=vComp". Texto on each Comp requires exactly one of each inside
     * it.
     */
    private static List<String> Componentes(Document xml) {
        List<String> comps = new ArrayList<>();
        NodeList lista = xml.getElementsByTagNameNS(NS, "Comp");
        for (int i = 0; i < lista.getLength(); i++) {
            comps.add(Texto(lista.item(i), "xNome") + "=" + Texto(lista.item(i), "vComp"));
        }
        return comps;
    }

    /** Os nomes dos elementos filhos, na ordem do XML. */
    private static List<String> Filhos(Element pai) {
        // Unlike Um, only direct children are listed. Text nodes such as whitespace between tags
        // are skipped.
        List<String> nomes = new ArrayList<>();
        for (Node n = pai.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                nomes.add(n.getLocalName());
            }
        }
        return nomes;
    }

    private static JButton Botao(String texto) {
        // Finds the button by its text inside the current test's CT-e frame.
        return Procurar(tela, JButton.class, texto, null);
    }
}
