/*
 * Builds the CT-e window: one tab per part of the document, filled by small builders that pair a
 * label with a widget in four-column grids, plus tables that buttons append rows to. Every widget
 * lands in a static field so the package's other classes read and write the screen directly, which
 * means only the most recently built window is reachable through them. One database query feeds
 * all city combos, the top bar hands each action to another class, and the constructor ends by
 * clearing the screen through Class_CTe_Limpar_Dados.
 */
package cte;

import analise_dados.Class_Save_Erros;

import banco_de_dados.Class_Conexao;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import personalizados.IbrOptionpane;

import principal.Interface_Principal;

/**
 * Tela da CT-e: os campos, combos e tabelas que as classes do pacote leem e preenchem pelos membros
 * estáticos, em abas. Ao abrir, a tela já vem limpa com a chave e o número de uma nova CT-e.
 */
public class Interface_CTe extends JInternalFrame {

    /**
     * Each of these stays null until the constructor reaches the line that builds it, so helper
     * classes and handlers may touch them only after construction.
     */
    static JTextField txt_cte_serie, txt_cte_numero, txt_cte_cfop, txt_cte_natureza_operacao, txt_cte_codigo_numerico,
            txt_cte_digito_verificador, txt_cte_chave_acesso, txt_local_emissao_cep, txt_local_emissao_ibge,
            txt_inicio_prestacao_cep, txt_inicio_prestacao_ibge, txt_termino_prestacao_cep, txt_termino_prestacao_ibge,
            txt_inf_add_fisco, txt_chave_cte_anulada, txt_oservacoes;
    static JComboBox<String> txt_cte_modelo, txt_cte_modal, txt_cte_tipo_servico, txt_cte_tipo_cte, txt_cte_forma_emissao,
            txt_cte_forma_impressao, txt_local_emissao_cidade, txt_local_emissao_uf, txt_inicio_prestacao_cidade,
            txt_inicio_prestacao_uf, txt_termino_prestacao_cidade, txt_termino_prestacao_uf;
    /**
     * Montar_Chave formats the date of txt_cte_data_emissao straight into the key, so a key can
     * only be built while a date is set there.
     */
    static JDateChooser txt_cte_data_emissao, txt_data_anulacao;
    static JRadioButton radio_retirar_sim, radio_retirar_nao;
    /**
     * Rebuilds the key from the fields on the Dados tab instead of taking a new number from the
     * database.
     */
    static JButton btn_atualiza_numero_cte;

    static JTextField txt_emissor_cnpj, txt_emissor_razao, txt_emissor_fantasia, txt_emissor_ie, txt_emissor_logradouro,
            txt_emissor_bairro, txt_emissor_numero, txt_emissor_complemento, txt_emissor_fone, txt_emissor_cep, txt_emissor_ibge;
    static JComboBox<String> txt_emissor_cidade, txt_emissor_uf;

    static JComboBox<String> txt_tipo_tomador, txt_indicador_ie_tomador, txt_tomador_cidade, txt_tomador_uf;
    static JTextField txt_tomador_cnpj, txt_tomador_razao, txt_tomador_fantasia, txt_tomador_ie, txt_tomador_logradouro,
            txt_tomador_bairro, txt_tomador_numero, txt_tomador_complemento, txt_tomador_fone, txt_tomador_cep, txt_tomador_ibge,
            txt_tomador_mail;

    static JComboBox<String> txt_tipo_remetente, txt_remetente_cidade, txt_remetente_uf;
    static JTextField txt_remetente_cnpj, txt_remetente_razao, txt_remetente_fantasia, txt_remetente_ie, txt_remetente_logradouro,
            txt_remetente_bairro, txt_remetente_numero, txt_remetente_complemento, txt_remetente_fone, txt_remetente_cep,
            txt_remetente_ibge, txt_remetente_mail;

    static JComboBox<String> txt_tipo_expedidor, txt_expedidor_cidade, txt_expedidor_uf;
    static JTextField txt_expedidor_cnpj, txt_expedidor_razao, txt_expedidor_fantasia, txt_expedidor_ie, txt_expedidor_logradouro,
            txt_expedidor_bairro, txt_expedidor_numero, txt_expedidor_complemento, txt_expedidor_fone, txt_expedidor_cep,
            txt_expedidor_ibge, txt_expedidor_mail;

    static JComboBox<String> txt_tipo_recebedor, txt_recebedor_cidade, txt_recebedor_uf;
    static JTextField txt_recebedor_cnpj, txt_recebedor_razao, txt_recebedor_fantasia, txt_recebedor_ie, txt_recebedor_logradouro,
            txt_recebedor_bairro, txt_recebedor_numero, txt_recebedor_complemento, txt_recebedor_fone, txt_recebedor_cep,
            txt_recebedor_ibge, txt_recebedor_mail;

    static JComboBox<String> txt_tipo_destinatario, txt_destinatario_cidade, txt_destinatario_uf;
    static JTextField txt_destinatario_cnpj, txt_destinatario_razao, txt_destinatario_fantasia, txt_destinatario_ie,
            txt_destinatario_logradouro, txt_destinatario_bairro, txt_destinatario_numero, txt_destinatario_complemento,
            txt_destinatario_fone, txt_destinatario_cep, txt_destinatario_ibge, txt_destinatario_mail;

    static JTextField txt_servico_descricao, txt_servico_valor, txt_servico_total_prestacao, txt_servico_valor_receber;
    static JButton btn_add_servico;
    static JTable Table_Servicos;

    static JComboBox<String> txt_icms_situacao_tributaria;
    static JTextField txt_icms_reducao_bc, txt_icms_bc, txt_icms_aliquota, txt_icms_valor, txt_icms_credito_presumido,
            txt_icms_retido_bc, txt_icms_retido_valor, txt_icms_outra_uf_bc, txt_icms_outra_uf_perc_partilha,
            txt_icms_outra_uf_perc_pobreza, txt_icms_outra_uf_valor_pobreza, txt_icms_outra_uf_aliq_interna,
            txt_icms_outra_uf_valor_interno, txt_icms_outra_uf_aliq_interestadual, txt_icms_outra_uf_valor_interestadual,
            txt_icms_valor_total_tributos, txt_tributos_pis, txt_tributos_cofins, txt_tributos_ir, txt_tributos_inss,
            txt_tributos_csll;
    static JCheckBox check_tributos_federais;

    static JTextField txt_carga_valor, txt_carga_predominante, txt_carga_outras_caracter, txt_carga_tipo_medida, txt_carga_quantidade;
    static JComboBox<String> txt_carga_cod_unidade;
    static JButton btn_add_carga;
    static JTable Table_Quantidades;

    static JTextField txt_documentos_nfe_chave, txt_documentos_nf_serie, txt_documentos_nf_numero, txt_documentos_nf_cfop,
            txt_documentos_nf_bc_icms, txt_documentos_nf_valor_icms, txt_documentos_nf_bc_icms_st, txt_documentos_nf_valor_icms_st,
            txt_documentos_nf_valor_produtos, txt_documentos_nf_valor_nota, txt_documentos_outros_descricao,
            txt_documentos_outros_numero, txt_documentos_outros_valor;
    static JComboBox<String> txt_documentos_nf_modelo, txt_documentos_outros_tipo;
    static JDateChooser txt_documentos_nf_data, txt_documentos_outros_data;
    static JButton btn_add_documentos_nfe, btn_add_documentos_nf, btn_add_documentos_outros;
    static JTable Table_Documentos_NFe, Table_Documentos_Nota_Fiscal, Table_Documentos_Outros;

    static JCheckBox check_documento_anterior;
    static JTextField txt_documento_ant_cpf, txt_documento_ant_ie, txt_documento_ant_razao, txt_documento_ant_papel_serie,
            txt_documento_ant_papel_subserie, txt_documento_ant_papel_numero, txt_documento_ant_eletronico_chave;
    static JComboBox<String> txt_documento_ant_uf, txt_documento_ant_papel_tipo;
    static JDateChooser txt_documento_ant_papel_data;
    static JButton btn_add_documento_ant_papel, btn_add_documento_ant_eletronico;
    static JTable Table_Documento_Ant_Papel, Table_Documento_Ant_Eletronico;

    static JTextField txt_rodoviario_rntrc, txt_taf, txt_registro_estadual, txt_servico_prestado, txt_quantidade_carga,
            txt_rodoviario_veic_renavam, txt_rodoviario_veic_placa, txt_rodoviario_veic_prop_cpf, txt_rodoviario_veic_prop_ie,
            txt_rodoviario_veic_prop_nome, txt_rodoviario_veic_prop_rntrc, txt_taf_prop, txt_registro_estadual_prop;
    static JRadioButton radio_taf, radio_registro_estadual, radio_taf_prop, radio_registro_estadual_prop;
    static JComboBox<String> txt_rodoviario_fretamento, txt_rodoviario_veic_uf, txt_rodoviario_veic_prop_uf, txt_rodoviario_veic_prop_tipo;
    static JDateChooser txt_rodoviario_data_viag;
    static JTable Table_Percurso;
    /**
     * The two ownership boxes are check boxes but share one ButtonGroup, so they behave like radio
     * buttons.
     */
    static JCheckBox check_informar_veiculo, check_veiculo_pertence_sim, check_veiculo_pertence_nao;

    static JTextField txt_fatura_numero, txt_fatura_valor, txt_fatura_desconto, txt_fatura_valor_liquido, txt_duplicata_numero,
            txt_duplicata_valor, txt_seguro_nome_seguradora, txt_seguro_numero_apolice, txt_seguro_numero_averbacao,
            txt_seguro_valor_carga;
    static JDateChooser txt_duplicata_vencimento;
    static JButton btn_add_duplicata;
    static JTable Table_Duplicatas;
    static JComboBox<String> txt_seguro_resp_seguro;

    /**
     * Each item is "XX - Name". Selecionar matches the "XX -" prefix and the route button keeps
     * the first two characters, so the items must keep this layout.
     */
    private static final String[] UFS = {"AC - Acre", "AL - Alagoas", "AM - Amazonas", "AP - Amapá", "BA - Bahia", "CE - Ceará",
        "DF - Distrito Federal", "ES - Espírito Santo", "GO - Goiás", "MA - Maranhão", "MG - Minas Gerais",
        "MS - Mato Grosso do Sul", "MT - Mato Grosso", "PA - Pará", "PB - Paraíba", "PE - Pernambuco", "PI - Piauí",
        "PR - Paraná", "RJ - Rio de Janeiro", "RN - Rio Grande do Norte", "RO - Rondônia", "RR - Roraima",
        "RS - Rio Grande do Sul", "SC - Santa Catarina", "SE - Sergipe", "SP - São Paulo", "TO - Tocantins"};
    /**
     * Shared by the remetente, expedidor, recebedor and destinatário combos.
     */
    private static final String[] TIPO_PARTE = {"Informado", "Não informado"};

    public Interface_CTe() {
        // Title, then resizable, closable, maximizable and iconifiable all set to true.
        super("CT-e", true, true, true, true);
        // One query serves every city combo. If it fails, the array is empty and all of them start
        // with no items.
        String[] cidades = Cidades();
        JTabbedPane abas = new JTabbedPane();

        // Aba returns the stacking inner panel and Grade adds a grid to it. Each later Grade call
        // therefore starts a new block below the previous block or table.
        JPanel aba = Aba(abas, "Dados");
        JPanel g = Grade(aba);
        // Gerar_XML compares the selected item to "67" exactly, while Montar_Chave keeps only its
        // digits and pads them to two.
        txt_cte_modelo = Combo(g, "Modelo", "57", "67");
        txt_cte_serie = Texto(g, "Série");
        txt_cte_numero = Texto(g, "Número");
        txt_cte_data_emissao = Data(g, "Emissão");
        txt_cte_cfop = Texto(g, "CFOP");
        txt_cte_natureza_operacao = Texto(g, "Natureza da operação");
        txt_cte_codigo_numerico = Texto(g, "Código numérico");
        txt_cte_digito_verificador = Texto(g, "Dígito verificador");
        txt_cte_chave_acesso = Texto(g, "Chave de acesso");
        // This is a filler cell. The nine fields before it fill 18 cells, so it takes cell 19 and
        // the button cell 20, ending the fifth row so that Modal starts column one of the next
        // row. Without it, every later label and field would sit one column off.
        g.add(new JLabel());
        btn_atualiza_numero_cte = Botao(g, "Atualizar chave", e -> {
            // Montar_Chave strips each of these four values to digits and calls Integer.parseInt
            // on it, so every one of them must hold at least one digit.
            String chave = Class_CTe_Gera_Chave_Acesso.Montar_Chave(String.valueOf(txt_cte_modelo.getSelectedItem()),
                    txt_cte_serie.getText(), txt_cte_numero.getText(), txt_cte_codigo_numerico.getText());
            txt_cte_chave_acesso.setText(chave);
            // Index 43 is the check digit only when each part fits its padded width. The prefix is
            // 2+4+14+2+3+9+1+8 = 43 digits and the modulo 11 digit is a single one from 0 to 9. A
            // série of 1000, though, lengthens the prefix and moves the digit.
            txt_cte_digito_verificador.setText(chave.substring(43, 44));
        });
        txt_cte_modal = Combo(g, "Modal", "01 - Rodoviário", "02 - Aéreo", "03 - Aquaviário", "04 - Ferroviário", "05 - Dutoviário", "06 - Multimodal");
        txt_cte_tipo_servico = Combo(g, "Tipo de serviço", "0 - Normal", "1 - Subcontratação", "2 - Redespacho", "3 - Redespacho intermediário",
                "4 - Serviço vinculado a multimodal", "6 - Transporte de pessoas", "7 - Transporte de valores", "8 - Excesso de bagagem");
        txt_cte_tipo_cte = Combo(g, "Tipo de CT-e", "0 - Normal", "1 - Complemento de valores", "2 - Anulação", "3 - Substituto");
        // Montar_Chave puts the first character of the selected item into the key, e.g. "4 - EPEC
        // pela SVC" gives 4, so every item must begin with its one-digit code.
        txt_cte_forma_emissao = Combo(g, "Forma de emissão", "1 - Normal", "4 - EPEC pela SVC", "5 - Contingência FS-DA", "7 - SVC-RS", "8 - SVC-SP");
        txt_cte_forma_impressao = Combo(g, "Forma de impressão", "1 - Retrato", "2 - Paisagem");
        // Items are "NOME (ID)" from Cidades, which Selecionar matches by the "(ID)" suffix.
        txt_local_emissao_cidade = Combo(g, "Cidade de emissão", cidades);
        txt_local_emissao_uf = Combo(g, "UF de emissão", UFS);
        txt_local_emissao_cep = Texto(g, "CEP de emissão");
        txt_local_emissao_ibge = Texto(g, "IBGE de emissão");
        txt_inicio_prestacao_cidade = Combo(g, "Cidade de início", cidades);
        txt_inicio_prestacao_uf = Combo(g, "UF de início", UFS);
        txt_inicio_prestacao_cep = Texto(g, "CEP de início");
        txt_inicio_prestacao_ibge = Texto(g, "IBGE de início");
        txt_termino_prestacao_cidade = Combo(g, "Cidade de término", cidades);
        txt_termino_prestacao_uf = Combo(g, "UF de término", UFS);
        txt_termino_prestacao_cep = Texto(g, "CEP de término");
        txt_termino_prestacao_ibge = Texto(g, "IBGE de término");
        radio_retirar_sim = Radio(g, "Retirar: sim");
        radio_retirar_nao = Radio(g, "Retirar: não");
        // Grupo makes the pair exclusive. Neither is selected until one is clicked or set from
        // code.
        Grupo(radio_retirar_sim, radio_retirar_nao);
        txt_inf_add_fisco = Texto(g, "Inf. adicionais ao fisco");
        txt_chave_cte_anulada = Texto(g, "Chave da CT-e anulada");
        txt_data_anulacao = Data(g, "Data da anulação");
        txt_oservacoes = Texto(g, "Observações");

        // Only the grid is kept because this tab holds nothing but fields.
        g = Grade(Aba(abas, "Emissor"));
        txt_emissor_cnpj = Texto(g, "CNPJ");
        txt_emissor_ie = Texto(g, "IE");
        txt_emissor_razao = Texto(g, "Razão social");
        txt_emissor_fantasia = Texto(g, "Nome fantasia");
        txt_emissor_logradouro = Texto(g, "Logradouro");
        txt_emissor_numero = Texto(g, "Número");
        txt_emissor_complemento = Texto(g, "Complemento");
        txt_emissor_bairro = Texto(g, "Bairro");
        txt_emissor_cidade = Combo(g, "Cidade", cidades);
        txt_emissor_uf = Combo(g, "UF", UFS);
        txt_emissor_cep = Texto(g, "CEP");
        txt_emissor_ibge = Texto(g, "IBGE");
        txt_emissor_fone = Texto(g, "Telefone");

        g = Grade(Aba(abas, "Tomador"));
        txt_tipo_tomador = Combo(g, "Tomador do serviço", "0 - Remetente", "1 - Expedidor", "2 - Recebedor", "3 - Destinatário", "4 - Outros");
        txt_indicador_ie_tomador = Combo(g, "Indicador da IE", "1 - Contribuinte ICMS", "2 - Contribuinte isento", "9 - Não contribuinte");
        txt_tomador_cnpj = Texto(g, "CNPJ/CPF");
        txt_tomador_ie = Texto(g, "IE");
        txt_tomador_razao = Texto(g, "Razão social");
        txt_tomador_fantasia = Texto(g, "Nome fantasia");
        txt_tomador_logradouro = Texto(g, "Logradouro");
        txt_tomador_numero = Texto(g, "Número");
        txt_tomador_complemento = Texto(g, "Complemento");
        txt_tomador_bairro = Texto(g, "Bairro");
        txt_tomador_cidade = Combo(g, "Cidade", cidades);
        txt_tomador_uf = Combo(g, "UF", UFS);
        txt_tomador_cep = Texto(g, "CEP");
        txt_tomador_ibge = Texto(g, "IBGE");
        txt_tomador_fone = Texto(g, "Telefone");
        txt_tomador_mail = Texto(g, "E-mail");

        g = Grade(Aba(abas, "Remetente"));
        txt_tipo_remetente = Combo(g, "Remetente", TIPO_PARTE);
        txt_remetente_cnpj = Texto(g, "CNPJ/CPF");
        txt_remetente_ie = Texto(g, "IE");
        txt_remetente_razao = Texto(g, "Razão social");
        txt_remetente_fantasia = Texto(g, "Nome fantasia");
        txt_remetente_logradouro = Texto(g, "Logradouro");
        txt_remetente_numero = Texto(g, "Número");
        txt_remetente_complemento = Texto(g, "Complemento");
        txt_remetente_bairro = Texto(g, "Bairro");
        txt_remetente_cidade = Combo(g, "Cidade", cidades);
        txt_remetente_uf = Combo(g, "UF", UFS);
        txt_remetente_cep = Texto(g, "CEP");
        txt_remetente_ibge = Texto(g, "IBGE");
        txt_remetente_fone = Texto(g, "Telefone");
        txt_remetente_mail = Texto(g, "E-mail");

        g = Grade(Aba(abas, "Expedidor"));
        txt_tipo_expedidor = Combo(g, "Expedidor", TIPO_PARTE);
        txt_expedidor_cnpj = Texto(g, "CNPJ/CPF");
        txt_expedidor_ie = Texto(g, "IE");
        txt_expedidor_razao = Texto(g, "Razão social");
        txt_expedidor_fantasia = Texto(g, "Nome fantasia");
        txt_expedidor_logradouro = Texto(g, "Logradouro");
        txt_expedidor_numero = Texto(g, "Número");
        txt_expedidor_complemento = Texto(g, "Complemento");
        txt_expedidor_bairro = Texto(g, "Bairro");
        txt_expedidor_cidade = Combo(g, "Cidade", cidades);
        txt_expedidor_uf = Combo(g, "UF", UFS);
        txt_expedidor_cep = Texto(g, "CEP");
        txt_expedidor_ibge = Texto(g, "IBGE");
        txt_expedidor_fone = Texto(g, "Telefone");
        txt_expedidor_mail = Texto(g, "E-mail");

        g = Grade(Aba(abas, "Recebedor"));
        txt_tipo_recebedor = Combo(g, "Recebedor", TIPO_PARTE);
        txt_recebedor_cnpj = Texto(g, "CNPJ/CPF");
        txt_recebedor_ie = Texto(g, "IE");
        txt_recebedor_razao = Texto(g, "Razão social");
        txt_recebedor_fantasia = Texto(g, "Nome fantasia");
        txt_recebedor_logradouro = Texto(g, "Logradouro");
        txt_recebedor_numero = Texto(g, "Número");
        txt_recebedor_complemento = Texto(g, "Complemento");
        txt_recebedor_bairro = Texto(g, "Bairro");
        txt_recebedor_cidade = Combo(g, "Cidade", cidades);
        txt_recebedor_uf = Combo(g, "UF", UFS);
        txt_recebedor_cep = Texto(g, "CEP");
        txt_recebedor_ibge = Texto(g, "IBGE");
        txt_recebedor_fone = Texto(g, "Telefone");
        txt_recebedor_mail = Texto(g, "E-mail");

        g = Grade(Aba(abas, "Destinatário"));
        txt_tipo_destinatario = Combo(g, "Destinatário", TIPO_PARTE);
        txt_destinatario_cnpj = Texto(g, "CNPJ/CPF");
        txt_destinatario_ie = Texto(g, "IE");
        txt_destinatario_razao = Texto(g, "Razão social");
        txt_destinatario_fantasia = Texto(g, "Nome fantasia");
        txt_destinatario_logradouro = Texto(g, "Logradouro");
        txt_destinatario_numero = Texto(g, "Número");
        txt_destinatario_complemento = Texto(g, "Complemento");
        txt_destinatario_bairro = Texto(g, "Bairro");
        txt_destinatario_cidade = Combo(g, "Cidade", cidades);
        txt_destinatario_uf = Combo(g, "UF", UFS);
        txt_destinatario_cep = Texto(g, "CEP");
        txt_destinatario_ibge = Texto(g, "IBGE");
        txt_destinatario_fone = Texto(g, "Telefone");
        txt_destinatario_mail = Texto(g, "E-mail");

        // This tab mixes grids and tables, so the panel from Aba is kept and each block is added
        // to it in build order.
        aba = Aba(abas, "Serviços e ICMS");
        g = Grade(aba);
        txt_servico_descricao = Texto(g, "Componente");
        txt_servico_valor = Texto(g, "Valor");
        // The table goes into the tab right after the first grid. The add button on the next line
        // still lands in that grid because g has not been replaced yet.
        Table_Servicos = Tabela(aba, "Componente", "Valor");
        // A row stores the trimmed description and the value converted by Valor. An empty
        // description is added as it is.
        btn_add_servico = Botao(g, "Adicionar serviço", e -> Linha(Table_Servicos, txt_servico_descricao.getText().trim(), Valor(txt_servico_valor)));
        // This grid is placed below the services table.
        g = Grade(aba);
        txt_servico_total_prestacao = Texto(g, "Valor total da prestação");
        txt_servico_valor_receber = Texto(g, "Valor a receber");
        // Two items share the code 90, so only the full item text tells them apart.
        txt_icms_situacao_tributaria = Combo(g, "Situação tributária", "00 - Tributação normal", "20 - Com redução de BC", "40 - Isenta",
                "41 - Não tributada", "51 - Diferida", "60 - Cobrado anteriormente por ST", "90 - Outros",
                "90 - ICMS devido à UF de origem (outra UF)", "Simples Nacional");
        txt_icms_reducao_bc = Texto(g, "% redução da BC");
        txt_icms_bc = Texto(g, "BC do ICMS");
        txt_icms_aliquota = Texto(g, "Alíquota");
        txt_icms_valor = Texto(g, "Valor do ICMS");
        txt_icms_credito_presumido = Texto(g, "Crédito presumido");
        txt_icms_retido_bc = Texto(g, "BC do ICMS ST retido");
        txt_icms_retido_valor = Texto(g, "ICMS ST retido");
        txt_icms_outra_uf_bc = Texto(g, "BC na UF de término");
        txt_icms_outra_uf_perc_partilha = Texto(g, "% de partilha");
        txt_icms_outra_uf_perc_pobreza = Texto(g, "% FCP");
        txt_icms_outra_uf_valor_pobreza = Texto(g, "Valor FCP");
        txt_icms_outra_uf_aliq_interna = Texto(g, "Alíquota interna");
        txt_icms_outra_uf_valor_interno = Texto(g, "ICMS da UF de término");
        txt_icms_outra_uf_aliq_interestadual = Texto(g, "Alíquota interestadual");
        txt_icms_outra_uf_valor_interestadual = Texto(g, "ICMS da UF de início");
        txt_icms_valor_total_tributos = Texto(g, "Total de tributos");
        check_tributos_federais = Caixa(g, "Tributos federais");
        txt_tributos_pis = Texto(g, "PIS");
        txt_tributos_cofins = Texto(g, "COFINS");
        txt_tributos_ir = Texto(g, "IR");
        txt_tributos_inss = Texto(g, "INSS");
        txt_tributos_csll = Texto(g, "CSLL");
        // Only a user click runs this. setSelected from code fires no action event, so code that
        // ticks the box must also set the five fields' editability itself.
        check_tributos_federais.addActionListener(e -> {
            for (JTextField t : new JTextField[]{txt_tributos_pis, txt_tributos_cofins, txt_tributos_ir, txt_tributos_inss, txt_tributos_csll}) {
                t.setEditable(check_tributos_federais.isSelected());
            }
        });

        aba = Aba(abas, "Carga");
        g = Grade(aba);
        txt_carga_valor = Texto(g, "Valor da carga");
        txt_carga_predominante = Texto(g, "Produto predominante");
        txt_carga_outras_caracter = Texto(g, "Outras características");
        g = Grade(aba);
        // The whole item, code and name together, is what goes into the quantities table.
        txt_carga_cod_unidade = Combo(g, "Unidade", "00 - M3", "01 - KG", "02 - TON", "03 - UNIDADE", "04 - LITROS", "05 - MMBTU");
        txt_carga_tipo_medida = Texto(g, "Tipo de medida");
        txt_carga_quantidade = Texto(g, "Quantidade");
        Table_Quantidades = Tabela(aba, "Unidade", "Tipo de medida", "Quantidade");
        // Each click appends one row: the unit item, the trimmed measure type and the quantity
        // through Valor, so "1.500,25" becomes "1500.25".
        btn_add_carga = Botao(g, "Adicionar quantidade", e -> Linha(Table_Quantidades, String.valueOf(txt_carga_cod_unidade.getSelectedItem()),
                txt_carga_tipo_medida.getText().trim(), Valor(txt_carga_quantidade)));

        aba = Aba(abas, "Documentos");
        g = Grade(aba);
        txt_documentos_nfe_chave = Texto(g, "Chave da NF-e");
        Table_Documentos_NFe = Tabela(aba, "Chave da NF-e");
        // The NF-e key is stored as typed, only trimmed, and its length is not checked here.
        btn_add_documentos_nfe = Botao(g, "Adicionar NF-e", e -> Linha(Table_Documentos_NFe, txt_documentos_nfe_chave.getText().trim()));
        g = Grade(aba);
        txt_documentos_nf_modelo = Combo(g, "Modelo", "01 - NF modelo 01/1A e avulsa", "04 - NF de produtor");
        txt_documentos_nf_serie = Texto(g, "Série");
        txt_documentos_nf_numero = Texto(g, "Número");
        txt_documentos_nf_data = Data(g, "Emissão");
        txt_documentos_nf_cfop = Texto(g, "CFOP");
        txt_documentos_nf_bc_icms = Texto(g, "BC do ICMS");
        txt_documentos_nf_valor_icms = Texto(g, "Valor do ICMS");
        txt_documentos_nf_bc_icms_st = Texto(g, "BC do ICMS ST");
        txt_documentos_nf_valor_icms_st = Texto(g, "Valor do ICMS ST");
        txt_documentos_nf_valor_produtos = Texto(g, "Valor dos produtos");
        txt_documentos_nf_valor_nota = Texto(g, "Valor da nota");
        // addRow places values by position, so the argument order in the button below must follow
        // these eleven columns.
        Table_Documentos_Nota_Fiscal = Tabela(aba, "Série", "Número", "Emissão", "Modelo", "CFOP", "BC ICMS", "ICMS", "BC ICMS ST", "ICMS ST",
                "Produtos", "Nota");
        // Dates go in as dd.MM.yyyy, or empty when none is chosen. Money fields go in through
        // Valor.
        btn_add_documentos_nf = Botao(g, "Adicionar nota fiscal", e -> Linha(Table_Documentos_Nota_Fiscal, txt_documentos_nf_serie.getText().trim(),
                txt_documentos_nf_numero.getText().trim(), Data(txt_documentos_nf_data), String.valueOf(txt_documentos_nf_modelo.getSelectedItem()),
                txt_documentos_nf_cfop.getText().trim(), Valor(txt_documentos_nf_bc_icms), Valor(txt_documentos_nf_valor_icms),
                Valor(txt_documentos_nf_bc_icms_st), Valor(txt_documentos_nf_valor_icms_st), Valor(txt_documentos_nf_valor_produtos),
                Valor(txt_documentos_nf_valor_nota)));
        g = Grade(aba);
        txt_documentos_outros_tipo = Combo(g, "Tipo", "00 - Declaração", "10 - Dutoviário", "59 - CF-e SAT", "65 - NFC-e", "99 - Outros");
        txt_documentos_outros_descricao = Texto(g, "Descrição");
        txt_documentos_outros_numero = Texto(g, "Número");
        txt_documentos_outros_data = Data(g, "Emissão");
        txt_documentos_outros_valor = Texto(g, "Valor");
        Table_Documentos_Outros = Tabela(aba, "Tipo", "Descrição", "Número", "Emissão", "Valor");
        btn_add_documentos_outros = Botao(g, "Adicionar outro documento", e -> Linha(Table_Documentos_Outros,
                String.valueOf(txt_documentos_outros_tipo.getSelectedItem()), txt_documentos_outros_descricao.getText().trim(),
                txt_documentos_outros_numero.getText().trim(), Data(txt_documentos_outros_data), Valor(txt_documentos_outros_valor)));

        aba = Aba(abas, "Documento anterior");
        g = Grade(aba);
        check_documento_anterior = Caixa(g, "Informar documento anterior");
        // Every click of this box is passed on to
        // Class_CTe_Documento_Anterior.Tipo_Documento_Anterior.
        check_documento_anterior.addActionListener(e -> Class_CTe_Documento_Anterior.Tipo_Documento_Anterior());
        txt_documento_ant_cpf = Texto(g, "CNPJ/CPF do emissor");
        txt_documento_ant_ie = Texto(g, "IE");
        txt_documento_ant_razao = Texto(g, "Razão social");
        txt_documento_ant_uf = Combo(g, "UF", UFS);
        g = Grade(aba);
        txt_documento_ant_papel_tipo = Combo(g, "Tipo", "07 - ATRE", "08 - DTA", "09 - Conhecimento aéreo internacional",
                "10 - Conhecimento - carta de porte internacional", "11 - Conhecimento avulso", "12 - TIF", "13 - BL");
        txt_documento_ant_papel_serie = Texto(g, "Série");
        txt_documento_ant_papel_subserie = Texto(g, "Subsérie");
        txt_documento_ant_papel_numero = Texto(g, "Número");
        txt_documento_ant_papel_data = Data(g, "Emissão");
        Table_Documento_Ant_Papel = Tabela(aba, "Tipo", "Série", "Subsérie", "Número", "Emissão");
        btn_add_documento_ant_papel = Botao(g, "Adicionar documento em papel", e -> Linha(Table_Documento_Ant_Papel,
                String.valueOf(txt_documento_ant_papel_tipo.getSelectedItem()), txt_documento_ant_papel_serie.getText().trim(),
                txt_documento_ant_papel_subserie.getText().trim(), txt_documento_ant_papel_numero.getText().trim(), Data(txt_documento_ant_papel_data)));
        g = Grade(aba);
        txt_documento_ant_eletronico_chave = Texto(g, "Chave da CT-e anterior");
        Table_Documento_Ant_Eletronico = Tabela(aba, "Chave da CT-e");
        btn_add_documento_ant_eletronico = Botao(g, "Adicionar CT-e", e -> Linha(Table_Documento_Ant_Eletronico,
                txt_documento_ant_eletronico_chave.getText().trim()));

        aba = Aba(abas, "Rodoviário");
        g = Grade(aba);
        txt_rodoviario_rntrc = Texto(g, "RNTRC");
        radio_taf = Radio(g, "TAF");
        txt_taf = Texto(g, "TAF");
        radio_registro_estadual = Radio(g, "Registro estadual");
        txt_registro_estadual = Texto(g, "Registro estadual");
        // Grupo makes the two radios exclusive and Alternar gives each its own field. Clicking TAF
        // makes txt_taf editable and locks txt_registro_estadual, and the other radio does the
        // reverse.
        Grupo(radio_taf, radio_registro_estadual);
        Alternar(radio_taf, txt_taf, txt_registro_estadual);
        Alternar(radio_registro_estadual, txt_registro_estadual, txt_taf);
        txt_servico_prestado = Texto(g, "Serviço prestado");
        txt_quantidade_carga = Texto(g, "Quantidade da carga");
        txt_rodoviario_fretamento = Combo(g, "Fretamento", "1 - Eventual", "2 - Contínuo");
        txt_rodoviario_data_viag = Data(g, "Data da viagem");
        // The table is created before its combo and button, so it sits below this grid, which is
        // already in the tab.
        Table_Percurso = Tabela(aba, "UF do percurso");
        // Kept only in a local variable; the button handler below reaches it through the lambda's
        // capture.
        JComboBox<String> uf_percurso = Combo(g, "UF do percurso", UFS);
        // Only the two-letter code is stored, e.g. "MG - Minas Gerais" becomes "MG". The same UF
        // can be added more than once.
        Botao(g, "Adicionar UF do percurso", e -> Linha(Table_Percurso, String.valueOf(uf_percurso.getSelectedItem()).substring(0, 2)));
        g = Grade(aba);
        check_informar_veiculo = Caixa(g, "Informar veículo");
        txt_rodoviario_veic_placa = Texto(g, "Placa");
        txt_rodoviario_veic_renavam = Texto(g, "RENAVAM");
        txt_rodoviario_veic_uf = Combo(g, "UF do veículo", UFS);
        check_veiculo_pertence_sim = Caixa(g, "Pertence ao emitente");
        check_veiculo_pertence_nao = Caixa(g, "Não pertence ao emitente");
        // Ticking one box unticks the other, and a ticked box stays ticked when clicked again.
        Grupo(check_veiculo_pertence_sim, check_veiculo_pertence_nao);
        // All three boxes rerun Informar_Veiculo, so the enabled and cleared fields follow every
        // change.
        for (AbstractButton b : new AbstractButton[]{check_informar_veiculo, check_veiculo_pertence_sim, check_veiculo_pertence_nao}) {
            b.addActionListener(e -> Class_CTe_Informar_Veiculo.Informar_Veiculo());
        }
        txt_rodoviario_veic_prop_cpf = Texto(g, "CNPJ/CPF do proprietário");
        txt_rodoviario_veic_prop_ie = Texto(g, "IE do proprietário");
        txt_rodoviario_veic_prop_nome = Texto(g, "Nome do proprietário");
        txt_rodoviario_veic_prop_rntrc = Texto(g, "RNTRC do proprietário");
        txt_rodoviario_veic_prop_uf = Combo(g, "UF do proprietário", UFS);
        txt_rodoviario_veic_prop_tipo = Combo(g, "Tipo de proprietário", "0 - TAC agregado", "1 - TAC independente", "2 - Outros");
        radio_taf_prop = Radio(g, "TAF do proprietário");
        txt_taf_prop = Texto(g, "TAF");
        radio_registro_estadual_prop = Radio(g, "Registro estadual do proprietário");
        txt_registro_estadual_prop = Texto(g, "Registro estadual");
        Grupo(radio_taf_prop, radio_registro_estadual_prop);
        // The same TAF or state register switch as above, this time for the vehicle owner.
        Alternar(radio_taf_prop, txt_taf_prop, txt_registro_estadual_prop);
        Alternar(radio_registro_estadual_prop, txt_registro_estadual_prop, txt_taf_prop);

        aba = Aba(abas, "Cobrança e seguro");
        g = Grade(aba);
        txt_fatura_numero = Texto(g, "Número da fatura");
        txt_fatura_valor = Texto(g, "Valor original");
        txt_fatura_desconto = Texto(g, "Desconto");
        txt_fatura_valor_liquido = Texto(g, "Valor líquido");
        g = Grade(aba);
        txt_duplicata_numero = Texto(g, "Número da duplicata");
        txt_duplicata_vencimento = Data(g, "Vencimento");
        txt_duplicata_valor = Texto(g, "Valor");
        Table_Duplicatas = Tabela(aba, "Número", "Vencimento", "Valor");
        // A row holds the trimmed number, the due date as dd.MM.yyyy or empty, and the value
        // through Valor.
        btn_add_duplicata = Botao(g, "Adicionar duplicata", e -> Linha(Table_Duplicatas, txt_duplicata_numero.getText().trim(),
                Data(txt_duplicata_vencimento), Valor(txt_duplicata_valor)));
        g = Grade(aba);
        // Unlike the other options, the last one has no numeric code.
        txt_seguro_resp_seguro = Combo(g, "Responsável pelo seguro", "0 - Remetente", "1 - Expedidor", "2 - Recebedor", "3 - Destinatário",
                "4 - Emitente do CT-e", "5 - Tomador do serviço", "Não informado");
        txt_seguro_nome_seguradora = Texto(g, "Seguradora");
        txt_seguro_numero_apolice = Texto(g, "Número da apólice");
        txt_seguro_numero_averbacao = Texto(g, "Número da averbação");
        txt_seguro_valor_carga = Texto(g, "Valor da carga");

        // Top bar. Its buttons are not kept in fields, only wired to their actions.
        JPanel botoes = new JPanel(new FlowLayout(FlowLayout.LEFT));
        Botao(botoes, "Novo", e -> Class_CTe_Limpar_Dados.Limpar_Dados());
        Botao(botoes, "Salvar", e -> Class_CTe_Salva_Dados_CTe.Salvar_Informacoes());
        Botao(botoes, "Abrir", e -> Abrir());
        Botao(botoes, "Gerar XML", e -> Gerar_XML());
        Botao(botoes, "QR Code", e -> QR_Code());
        Botao(botoes, "Enviar evento", e -> Enviar_Evento());
        // The bar goes north and the tabs fill the centre, so the bar stays visible while a tab
        // scrolls.
        getContentPane().add(botoes, BorderLayout.NORTH);
        getContentPane().add(abas, BorderLayout.CENTER);
        setSize(1000, 650);

        // Must stay last: it works on the static fields, which exist only once everything above
        // has been built.
        Class_CTe_Limpar_Dados.Limpar_Dados();
    }

    /** Itens "NOME (CIDADE_ID)" dos combos de cidade. */
    private static String[] Cidades() {
        List<String> cidades = new ArrayList<>();
        try (Connection conn = Class_Conexao.GetConnection();
                PreparedStatement Pstmt = conn.prepareStatement("select CIDADE_NOME, CIDADE_ID from CIDADES order by CIDADE_NOME");
                ResultSet rs = Pstmt.executeQuery()) {
            while (rs.next()) {
                // Items look like "Nome (12)". The id in parentheses is what Selecionar matches
                // on.
                cidades.add(rs.getString(1) + " (" + rs.getInt(2) + ")");
            }
        } catch (Exception e) {
            // After the error is logged and shown, the cities read so far are still returned,
            // possibly none.
            Class_Save_Erros.Save_Erros("CTE", "INTERFACE_CTE", e.toString());
            IbrOptionpane.Show(null, e.toString());
        }
        return cidades.toArray(new String[0]);
    }

    /** Lista as CT-e salvas e carrega a escolhida na tela. */
    private static void Abrir() {
        // The list is read in full before the dialog opens. On a database error the method logs,
        // shows and returns without opening it.
        DefaultTableModel salvas = new DefaultTableModel(new Object[]{"ID", "Número", "Série", "Emissão"}, 0);
        try (Connection conn = Class_Conexao.GetConnection();
                PreparedStatement Pstmt = conn.prepareStatement("select CTE_DADOS_ID, CTE_DADOS_NUMERO, CTE_DADOS_SERIE, CTE_DADOS_DATA_EMISSAO "
                        + "from CTE_DADOS order by CTE_DADOS_NUMERO desc");
                ResultSet rs = Pstmt.executeQuery()) {
            while (rs.next()) {
                salvas.addRow(new Object[]{rs.getInt(1), rs.getInt(2), rs.getInt(3), new SimpleDateFormat("dd.MM.yyyy HH:mm").format(rs.getTimestamp(4))});
            }
        } catch (Exception e) {
            Class_Save_Erros.Save_Erros("CTE", "INTERFACE_CTE", e.toString());
            IbrOptionpane.Show(null, e.toString());
            return;
        }
        // Modal with no owner, so setVisible below blocks until the dialog is disposed or closed.
        JDialog dialogo = new JDialog((Frame) null, "Abrir CT-e", true);
        JTable tabela = new JTable(salvas);
        // A one-element array, because the lambda can only capture effectively final locals. It
        // stays null if the window is closed without choosing.
        Integer[] escolhida = {null};
        JPanel sul = new JPanel();
        Botao(sul, "Abrir", e -> {
            // With no row selected, the dialog stays open. No sorter is set, so the view row index
            // also indexes the model.
            if (tabela.getSelectedRow() > -1) {
                escolhida[0] = (Integer) salvas.getValueAt(tabela.getSelectedRow(), 0);
                dialogo.dispose();
            }
        });
        dialogo.getContentPane().add(new JScrollPane(tabela), BorderLayout.CENTER);
        dialogo.getContentPane().add(sul, BorderLayout.SOUTH);
        dialogo.setSize(500, 300);
        dialogo.setLocationRelativeTo(null);
        dialogo.setVisible(true);
        // Loading happens only after the modal dialog returns, and only when a row was chosen.
        if (escolhida[0] != null) {
            Class_CTe_Busca_CTe_Salva.Buscar_CTe(escolhida[0]);
        }
    }

    /** Grava o XML da CT-e da tela (rodoviário, ou rodoviário OS no modelo 67) em CHAVE.xml na pasta de trabalho. */
    private static void Gerar_XML() {
        try {
            // Model 67 uses the OS generator and any other item uses the road one. An empty result
            // writes nothing.
            String xml = String.valueOf(txt_cte_modelo.getSelectedItem()).equals("67") ? Class_CTe_Gera_XML_Envio_RodoOS.Gerar_XML()
                    : Class_CTe_Gera_XML_Envio_Rodo.Gerar_XML();
            if (!xml.isEmpty()) {
                // The file name is the trimmed key plus .xml, relative to the working directory.
                // Files.write with no options creates or truncates, so an earlier file for the
                // same key is replaced.
                File arquivo = new File(txt_cte_chave_acesso.getText().trim() + ".xml");
                Files.write(arquivo.toPath(), xml.getBytes(StandardCharsets.UTF_8));
                IbrOptionpane.Show(null, "XML da CT-e gravado em " + arquivo.getAbsolutePath());
            }
        } catch (Exception e) {
            Class_Save_Erros.Save_Erros("CTE", "INTERFACE_CTE", e.toString());
            IbrOptionpane.Show(null, e.toString());
        }
    }

    /** Grava qrcode.png com o QR Code da chave da tela e mostra o texto dele. */
    private static void QR_Code() {
        // An empty result means nothing is reported to the user.
        String texto = Class_CTe_Gerar_QR_CODE.QR_CODE(txt_cte_chave_acesso.getText().trim(), "3.00");
        if (!texto.isEmpty()) {
            IbrOptionpane.Show(null, "QR Code gravado em " + new File("qrcode.png").getAbsolutePath() + "\n" + texto);
        }
    }

    /** Envia à Sefaz o XML assinado de um evento (cancelamento, carta de correção …) que o usuário escolhe e mostra o retorno. */
    private static void Enviar_Evento() {
        // A null return skips the send, and a null STATUS after sending skips the message.
        String xml = Interface_Principal.Arquivo_XML();
        if (xml != null) {
            Class_CTe_Envio_XML_Evento.Envio_XML(xml);
            if (Class_CTe_Envio_XML_Evento.STATUS != null) {
                IbrOptionpane.Show(null, "STATUS: " + Class_CTe_Envio_XML_Evento.STATUS + "\nMOTIVO: " + Class_CTe_Envio_XML_Evento.MOTIVO
                        + "\nPROTOCOLO: " + Class_CTe_Envio_XML_Evento.PROTOCOLO);
            }
        }
    }

    /** Valor de um campo de dinheiro ou quantidade ("1.234,56") com ponto decimal ("1234.56"), como as tabelas guardam. */
    private static String Valor(JTextField campo) {
        // Input must use a comma for decimals, because every dot is dropped as a thousands mark:
        // "1.234,56" gives "1234.56" but "12.5" gives "125". Nothing is parsed here, so any text
        // passes through.
        return campo.getText().replace(".", "").replace(",", ".");
    }

    /**
     * Empty when no date is chosen, otherwise dd.MM.yyyy, the format every table on this screen
     * uses.
     */
    private static String Data(JDateChooser campo) {
        return campo.getDate() == null ? "" : new SimpleDateFormat("dd.MM.yyyy").format(campo.getDate());
    }

    /**
     * Appends one row in argument order, so callers must list values in column order.
     */
    private static void Linha(JTable tabela, Object... valores) {
        ((DefaultTableModel) tabela.getModel()).addRow(valores);
    }

    /**
     * The stacking panel sits at the north of a BorderLayout so grids keep their preferred height
     * instead of stretching. The whole tab scrolls.
     */
    private static JPanel Aba(JTabbedPane abas, String titulo) {
        JPanel aba = new JPanel();
        aba.setLayout(new BoxLayout(aba, BoxLayout.Y_AXIS));
        JPanel fora = new JPanel(new BorderLayout());
        fora.add(aba, BorderLayout.NORTH);
        abas.addTab(titulo, new JScrollPane(fora));
        return aba;
    }

    private static JPanel Grade(JPanel aba) {
        // Zero rows means as many as needed. With four columns and two cells per field, each row
        // holds two fields.
        JPanel grade = new JPanel(new GridLayout(0, 4, 6, 2));
        aba.add(grade);
        return grade;
    }

    /**
     * Label first, then widget, so each field takes two grid cells. The widget is returned for the
     * static field.
     */
    private static <T extends JComponent> T Campo(JPanel grade, String rotulo, T campo) {
        grade.add(new JLabel(rotulo));
        grade.add(campo);
        return campo;
    }

    private static JTextField Texto(JPanel grade, String rotulo) {
        return Campo(grade, rotulo, new JTextField(12));
    }

    private static JComboBox<String> Combo(JPanel grade, String rotulo, String... itens) {
        JComboBox<String> combo = new JComboBox<>(itens);
        // The prototype fixes the combo's width, so Swing does not measure every item, which
        // matters for the long city lists.
        combo.setPrototypeDisplayValue("XXXXXXXXXXXXXXXXXX");
        return Campo(grade, rotulo, combo);
    }

    private static JDateChooser Data(JPanel grade, String rotulo) {
        return Campo(grade, rotulo, new JDateChooser());
    }

    private static JCheckBox Caixa(JPanel grade, String rotulo) {
        // Check boxes and radios carry their own text, so the empty label only keeps the two-cell
        // pairing.
        return Campo(grade, "", new JCheckBox(rotulo));
    }

    private static JRadioButton Radio(JPanel grade, String rotulo) {
        return Campo(grade, "", new JRadioButton(rotulo));
    }

    /**
     * Takes a single cell when the panel is a grid, unlike the two cells Campo uses.
     */
    private static JButton Botao(JPanel painel, String texto, ActionListener acao) {
        JButton botao = new JButton(texto);
        botao.addActionListener(acao);
        painel.add(botao);
        return botao;
    }

    private static JTable Tabela(JPanel aba, String... colunas) {
        // Columns come from the arguments and there are no rows; rows are added only through
        // Linha.
        JTable tabela = new JTable(new DefaultTableModel(colunas, 0));
        JScrollPane rolagem = new JScrollPane(tabela);
        // The fixed preferred size shows a few rows and lets the table scroll.
        rolagem.setPreferredSize(new Dimension(600, 110));
        aba.add(rolagem);
        return tabela;
    }

    private static void Grupo(AbstractButton... botoes) {
        // Each call makes its own group, so only buttons passed together exclude one another.
        ButtonGroup grupo = new ButtonGroup();
        for (AbstractButton b : botoes) {
            grupo.add(b);
        }
    }

    /** Marcar o botão libera o seu campo e trava o outro do par (TAF ou registro estadual). */
    private static void Alternar(AbstractButton botao, JTextField liberado, JTextField travado) {
        // Only editability changes, so the locked field keeps its text.
        botao.addActionListener(e -> {
            liberado.setEditable(true);
            travado.setEditable(false);
        });
    }
}
